// Stand-in for the game's BlockItem: places its block and hands the stack's components to the new block entity.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockItem extends Item {
    private final Block block;
    private final boolean blockDescriptionPrefix;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        this.blockDescriptionPrefix = properties.blockDescriptionPrefix;
        block.setItem(this);
    }

    /** The block's name key only when the properties ask for it, as the game does. */
    @Override
    public String getDescriptionId() {
        return blockDescriptionPrefix ? block.getDescriptionId() : super.getDescriptionId();
    }

    /** Places the block at {@code pos} from the player's stack; the game reaches this through a right-click. */
    public InteractionResult place(Level level, Player player, BlockPos pos, ItemStack stack) {
        // Only needs air here; the game also checks survival and collision.
        if (!level.getBlockState(pos).isAir()) return InteractionResult.FAIL;
        level.setBlock(pos, block.defaultBlockState(), 3);
        BlockEntity be = level.getBlockEntity(pos);
        if (be != null) be.applyComponentsFromItemStack(stack);
        // Shrinks in creative too, unlike the game.
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
