// Stand-in for the game's Containers: drops a stack into the level.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class Containers {
    private Containers() {}

    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        // Drops the stack whole at the block; the game splits it into scattered pieces.
        Block.popResource(level, BlockPos.containing(x, y, z), stack);
    }
}
