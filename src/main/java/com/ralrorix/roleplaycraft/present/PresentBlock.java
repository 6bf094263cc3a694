/*
 * Places a present as a block backed by a PresentBlockEntity and sends player actions to that
 * entity. On the server, a right-click opens the storage menu for a player that claimOrIsOwner
 * accepts, and bursts the present for anyone else. Breaking either bursts it or drops it back as
 * an item that carries the block entity's components. A scheduled tick asks the block entity
 * whether automation has emptied it. The kind is fixed at construction and is only read back
 * through kind().
 */
package com.ralrorix.roleplaycraft.present;

import com.ralrorix.roleplaycraft.config.RPCConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A placed present of one {@link PresentKind}. Its {@link PresentBlockEntity} holds the contents
 * and the owner; the owner opens it as storage, anyone else (with owner-only on) bursts it open.
 */
public class PresentBlock extends Block implements EntityBlock {
    private final PresentKind kind;

    public PresentBlock(PresentKind kind, Properties properties) {
        super(properties);
        this.kind = kind;
    }

    public PresentKind kind() {
        return kind;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PresentBlockEntity(pos, state);
    }

    /** The owner (or the first player of an unclaimed one) opens the menu; anyone else bursts it. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Client-side calls, and positions without a PresentBlockEntity, do nothing here but still
        // return SUCCESS.
        if (level instanceof ServerLevel server && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof PresentBlockEntity present) {
            // claimOrIsOwner is asked first, so an unclaimed present becomes the clicker's and
            // opens for them rather than bursting.
            if (present.claimOrIsOwner(player)) {
                present.openFor(serverPlayer);
            } else {
                // The flag is true only when the delivery setting is auto; with ground the
                // contents end up in the world, as PresentTest's ground case shows.
                present.burstOpen(server, player,
                        RPCConfig.get(RPCConfig.PRESENT_DELIVERY) == RPCConfig.PresentDelivery.auto);
            }
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * A non-owner (with owner-only on) bursts it with the contents on the ground; anyone else gets
     * the present back as its item, keeping its contents and owner.
     */
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (level instanceof ServerLevel server && level.getBlockEntity(pos) instanceof PresentBlockEntity present) {
            PresentOwner owner = present.owner();
            // Bursting needs all three: owner-only on, a recorded owner, and a breaker who is not
            // that owner. An unclaimed present, or owner-only off, always comes back as an item.
            if (RPCConfig.get(RPCConfig.PRESENT_OWNER_ONLY) && owner != null && !owner.is(player)) {
                // Passes false whatever the delivery setting is, so a break never takes the auto
                // path.
                present.burstOpen(server, player, false);
            } else {
                ItemStack drop = new ItemStack(this);
                // Copies the block entity's components onto the drop, so placing it again restores
                // its contents and owner.
                drop.applyComponents(present.collectComponents());
                popResource(level, pos, drop);
            }
        }
        // The base handling still runs after the drop or burst.
        return super.playerWillDestroy(level, pos, state, player);
    }

    /** Scheduled by the block entity once automation has emptied it. */
    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (level.getBlockEntity(pos) instanceof PresentBlockEntity present) {
            // The block entity decides whether the block goes; this tick only hands it the level.
            present.checkAutomationEmptied(level);
        }
    }
}
