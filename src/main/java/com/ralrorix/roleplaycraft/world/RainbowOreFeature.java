package com.ralrorix.roleplaycraft.world;

import com.ralrorix.roleplaycraft.config.RPCConfig;
import com.mojang.serialization.MapCodec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.BlockReplacement;
import net.minecraft.world.level.levelgen.feature.OreFeature;

/**
 * A vanilla {@link OreFeature} whose two shape parameters — vein size and the
 * air-exposure discard chance — are read from {@link RPCConfig} at each placement,
 * so ore generation can be tuned without a restart. Only takes effect for chunks
 * generated after a change; already-generated chunks aren't regenerated.
 *
 * The inner OreFeature is rebuilt only when a parameter actually changes, and the
 * rebuilt instance is cached in volatile fields so world-gen threads don't take
 * the lock once the config is stable.
 */
public class RainbowOreFeature extends OreFeature {

    /**
     * The decoded size and discard reach only the superclass. place() delegates to an instance
     * built from config instead.
     */
    public static final MapCodec<RainbowOreFeature> CODEC = OreFeature.makeCodec(RainbowOreFeature::new);

    private final List<BlockReplacement> targets;
    private volatile OreFeature configured;
    /**
     * The -1 sentinels never equal a clamped value (size ≥ 1, discard ≥ 0), so the first call
     * always builds.
     */
    private volatile int configuredSize = -1;
    private volatile double configuredDiscard = -1;

    public RainbowOreFeature(List<BlockReplacement> targets, int size, float discard) {
        super(targets, size, discard);
        this.targets = targets;
    }

    private OreFeature live() {
        int size = Mth.clamp(RPCConfig.get(RPCConfig.ORE_VEIN_SIZE), 1, 64);
        double discard = Mth.clamp(RPCConfig.get(RPCConfig.ORE_AIR_DISCARD), 0.0, 1.0);
        OreFeature f = this.configured;
        // Any mismatch triggers a rebuild. Threads racing here may each build their own instance,
        // and the last write stays cached.
        if (f == null || size != this.configuredSize || discard != this.configuredDiscard) {
            synchronized (this) {
                // OreFeature takes the discard chance as a float.
                f = new OreFeature(this.targets, size, (float) discard);
                this.configured = f;
                this.configuredSize = size;
                this.configuredDiscard = discard;
            }
        }
        return f;
    }

    @Override
    public MapCodec<OreFeature> codec() {
        // The cast goes through a wildcard because MapCodec<RainbowOreFeature> cannot be cast
        // straight to MapCodec<OreFeature>.
        return (MapCodec<OreFeature>) (MapCodec<?>) CODEC;
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos pos) {
        // The switch is checked here as well, so placements other than ConfigOrePlacement also
        // respect it.
        if (!RPCConfig.get(RPCConfig.ORE_ENABLED)) {
            return false;
        }
        return live().place(level, chunkGenerator, random, pos);
    }
}
