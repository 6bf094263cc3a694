package com.ralrorix.roleplaycraft.world;

import com.ralrorix.roleplaycraft.config.RPCConfig;
import com.mojang.serialization.MapCodec;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

/**
 * Config-aware placement modifier for the rainbow ore, giving runtime control
 * over veins-per-chunk and the Y range:
 *
 *  - master switch OFF  → no positions emitted (ore doesn't generate)
 *  - veins-per-chunk N  → N candidate starting positions per chunk, uniform
 *                         random X/Z across the column + per-pocket Y
 *  - Y min/max          → candidate Y range, clamped to the level's build
 *                         limits.
 *
 * Config is read live on each call, so changes apply to chunks generated
 * afterwards; already-generated chunks are not re-generated.
 */
public final class ConfigOrePlacement implements PlacementModifier {

    /**
     * This modifier holds no state, and every setting is read from config on each call.
     */
    public static final ConfigOrePlacement INSTANCE = new ConfigOrePlacement();
    /**
     * The serialized form has no fields and always decodes to INSTANCE.
     */
    public static final MapCodec<ConfigOrePlacement> CODEC = MapCodec.unit(INSTANCE);

    private ConfigOrePlacement() {}

    @Override
    public void modify(PlacementContext context, RandomSource random, BlockPos origin, Consumer<BlockPos> output) {
        // With the switch off, no positions are emitted, so the feature never runs for this chunk.
        if (!RPCConfig.get(RPCConfig.ORE_ENABLED)) {
            return;
        }

        // A negative setting yields no veins, and anything above 256 is capped at 256.
        int count = Mth.clamp(RPCConfig.get(RPCConfig.ORE_VEINS_PER_CHUNK), 0, 256);

        // Y range from config, clamped inside the level's build limits.
        // Order is normalized, too, in case min > max.
        int minY = RPCConfig.get(RPCConfig.ORE_MIN_Y);
        int maxY = RPCConfig.get(RPCConfig.ORE_MAX_Y);
        int levelMin = context.getLevel().getMinY();
        int levelMax = context.getLevel().getMaxY();
        // For example, min 80 and max -20 in a -64..320 level give lo -20 and hi 80. A range
        // entirely below the floor collapses to levelMin.
        int lo = Mth.clamp(Math.min(minY, maxY), levelMin, levelMax);
        int hi = Mth.clamp(Math.max(minY, maxY), levelMin, levelMax);

        for (int i = 0; i < count; i++) {
            // Offsets 0..15 keep X and Z inside the 16-block column starting at origin.
            int x = origin.getX() + random.nextInt(16);
            int z = origin.getZ() + random.nextInt(16);
            // Both ends are inclusive, so lo == hi always yields that single Y.
            int y = Mth.randomBetweenInclusive(random, lo, hi);
            output.accept(new BlockPos(x, y, z));
        }
    }

    @Override
    public MapCodec<ConfigOrePlacement> codec() {
        return CODEC;
    }
}
