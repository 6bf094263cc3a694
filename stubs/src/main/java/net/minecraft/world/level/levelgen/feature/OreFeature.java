// Stand-in for the game's OreFeature. Not the game's algorithm: a plain random-walk vein of up to `size` blocks
// around the position, replacing what a target matches and skipping air-exposed blocks with the discard chance.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class OreFeature extends Feature<OreFeature> {
    private final List<BlockReplacement> targets;
    private final int size;
    private final float discardChanceOnAirExposure;

    public OreFeature(List<BlockReplacement> targets, int size, float discardChanceOnAirExposure) {
        this.targets = targets;
        this.size = size;
        this.discardChanceOnAirExposure = discardChanceOnAirExposure;
    }

    public interface Factory<F> {
        F create(List<BlockReplacement> targets, int size, float discardChanceOnAirExposure);
    }

    public static <F extends OreFeature> MapCodec<F> makeCodec(Factory<F> factory) {
        return RecordCodecBuilder.mapCodec(i -> i.group(
                BlockReplacement.CODEC.listOf().fieldOf("targets").forGetter((F f) -> ((OreFeature) f).targets),
                Codec.INT.fieldOf("size").forGetter((F f) -> ((OreFeature) f).size),
                Codec.FLOAT.fieldOf("discard_chance_on_air_exposure").forGetter((F f) -> ((OreFeature) f).discardChanceOnAirExposure)
        ).apply(i, factory::create));
    }

    public MapCodec<OreFeature> codec() {
        return makeCodec(OreFeature::new);
    }

    @Override
    public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos pos) {
        int placed = 0;
        BlockPos p = pos;
        for (int i = 0; i < size; i++) {
            if (i > 0) p = p.offset(random.nextInt(3) - 1, random.nextInt(3) - 1, random.nextInt(3) - 1);
            if (p.getY() < level.getMinY() || p.getY() > level.getMaxY()) continue;
            for (BlockReplacement target : targets) {
                if (!target.test(level.getBlockState(p))) continue;
                if (!(exposedToAir(level, p) && random.nextFloat() < discardChanceOnAirExposure)) {
                    level.setBlock(p, target.state(), 2);
                    placed++;
                }
                // Trying targets ends at the first whose tag matches, even when the block was
                // discarded for air; the game's OreFeature goes on to later targets when one fails
                // its air check.
                break;
            }
        }
        return placed > 0;
    }

    private static boolean exposedToAir(WorldGenLevel level, BlockPos pos) {
        for (Direction d : Direction.values()) if (level.getBlockState(pos.relative(d)).isAir()) return true;
        return false;
    }
}
