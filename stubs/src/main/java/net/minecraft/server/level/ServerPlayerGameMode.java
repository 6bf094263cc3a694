// Stand-in for the game's ServerPlayerGameMode: a player's right-clicks and block breaking.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Right-click on a block: the block's own use first, else a block item places its block on the clicked face. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
            BlockHitResult hit) {
        InteractionResult r = level.getBlockState(hit.getBlockPos()).useWithoutItem(level, player, hit);
        if (r != InteractionResult.PASS) return r;
        // Only block items act here, always placing on the adjacent face; the game also calls any
        // item's useOn and places into the clicked block when that block can be replaced.
        if (stack.getItem() instanceof BlockItem item) {
            return item.place(level, player, hit.getBlockPos().relative(hit.getDirection()), stack);
        }
        return InteractionResult.PASS;
    }

    /** Right-click in the air with the item in hand. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        return stack.getItem().use(level, player, hand);
    }

    /** Breaks the block; its loot drops when it needs no tool or the held tool is correct for it. */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        Block block = state.getBlock();
        block.playerWillDestroy(level, pos, state, player);
        boolean removed = level.removeBlock(pos, false);
        if (removed && (!block.requiresCorrectToolForDrops() || player.getMainHandItem().isCorrectToolForDrops(state))) {
            for (ItemStack drop : block.getDrops(state)) Block.popResource(level, pos, drop);
        }
        return removed;
    }
}
