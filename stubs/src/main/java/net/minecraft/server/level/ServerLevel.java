// Stand-in for the game's ServerLevel: scheduled block ticks, players, dropped items, recorded particles, capabilities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class ServerLevel extends Level implements WorldGenLevel {
    private record ScheduledTick(BlockPos pos, Block block, long due) {}

    private final List<ScheduledTick> scheduled = new ArrayList<>();
    public final List<ServerPlayer> players = new ArrayList<>();
    /** Item stacks dropped into the world. */
    public final List<ItemStack> drops = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();

    public ServerLevel() {
        super(-64, 384);
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        // Records only the type and returns count, while the game sends packets and returns how
        // many players received them.
        particles.add(type);
        return count;
    }

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        for (ScheduledTick t : scheduled) if (t.pos.equals(pos) && t.block == block) return;
        scheduled.add(new ScheduledTick(pos, block, gameTime + delay));
    }

    /** One game tick: time advances, due block ticks run on blocks still in place, then each player ticks. */
    public void tick() {
        gameTime++;
        for (ScheduledTick t : new ArrayList<>(scheduled)) {
            if (t.due > gameTime) continue;
            scheduled.remove(t);
            if (getBlockState(t.pos).is(t.block)) getBlockState(t.pos).tick(this, t.pos);
        }
        for (ServerPlayer p : new ArrayList<>(players)) p.tick();
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, context);
    }
}
