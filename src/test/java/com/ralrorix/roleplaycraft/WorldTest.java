/*
 * Decodes the rainbow ore's configured feature and placed feature from data through the
 * registries' codecs. It runs only the placed feature's first placement modifier for the chunk at
 * the origin, using a fixed-seed random. It then places the ore at each position returned and
 * checks the block that results. Config values are set before each call, because the modifier and
 * the feature read them when they run.
 */
package com.ralrorix.roleplaycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.ralrorix.roleplaycraft.config.RPCConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

import org.junit.jupiter.api.Test;

class WorldTest extends ModTest {
    /**
     * Seeded with 7, so positions and discard rolls repeat from run to run. JUnit makes a new
     * instance per test, so every test starts the same sequence.
     */
    private final RandomSource random = RandomSource.create(7);

    /** The data's feature, decoded by the codec registered under its "type". */
    private static Feature<?> feature() {
        JsonObject json = data("worldgen/feature/rainbow_ore");
        return BuiltInRegistries.registry(Registries.FEATURE_TYPE).getValue(Identifier.parse(json.get("type").getAsString())).decode(json);
    }

    /** The positions the data's placed feature gives for the chunk at the origin. */
    private List<BlockPos> positions() {
        JsonObject placed = data("worldgen/placed_feature/rainbow_ore");
        assertEquals("roleplaycraft:rainbow_ore", placed.get("feature").getAsString());
        // Only the first modifier is run, so it alone must produce the count, the horizontal
        // spread and the heights.
        JsonObject json = placed.getAsJsonArray("placement").get(0).getAsJsonObject();
        PlacementModifier placement = BuiltInRegistries.registry(Registries.PLACEMENT_MODIFIER_TYPE)
                .getValue(Identifier.parse(json.get("type").getAsString())).decode(json);
        List<BlockPos> out = new ArrayList<>();
        // The origin stands for chunk (0, 0); out::add collects every position the modifier emits.
        placement.modify(new PlacementContext(level, new ChunkGenerator()), random, new BlockPos(0, 0, 0), out::add);
        return out;
    }

    @Test
    void dataPlacesConfiguredVeinsInStoneAndDeepslate() {
        for (int x = -1; x <= 16; x++) {
            for (int z = -1; z <= 16; z++) {
                // Fills the chunk plus a one-block border on each side, from y -21 to 41.
                // Deepslate goes below y 0 and stone from y 0, so every vein sits in solid rock of
                // the right kind.
                for (int y = -21; y <= 41; y++) level.setBlock(new BlockPos(x, y, z), block(y < 0 ? "minecraft:deepslate" : "minecraft:stone"), 2);
            }
        }
        set(RPCConfig.ORE_MIN_Y, 40);
        set(RPCConfig.ORE_MAX_Y, -20);
        set(RPCConfig.ORE_VEINS_PER_CHUNK, 30);
        set(RPCConfig.ORE_VEIN_SIZE, 1);
        List<BlockPos> at = positions();
        assertEquals(30, at.size());
        Feature<?> ore = feature();
        for (BlockPos p : at) {
            assertTrue(p.getX() >= 0 && p.getX() < 16 && p.getZ() >= 0 && p.getZ() < 16 && p.getY() >= -20 && p.getY() <= 40, p.toString());
            ore.place(level, new ChunkGenerator(), random, p);
            // Below y 0 the deepslate variant must replace deepslate; from y 0 the plain ore must
            // replace stone.
            assertEquals(block(p.getY() < 0 ? "roleplaycraft:deepslate_rainbow_ore" : "roleplaycraft:rainbow_ore"), level.getBlockState(p));
        }
        // With 30 veins over -20..40, both layers must be hit, so both ore variants are exercised.
        assertTrue(at.stream().anyMatch(p -> p.getY() < 0) && at.stream().anyMatch(p -> p.getY() >= 0));
    }

    @Test
    void rangeIsClampedToTheLevelAndTheSwitchStopsEverything() {
        set(RPCConfig.ORE_MIN_Y, -2048);
        set(RPCConfig.ORE_MAX_Y, -100);
        // A range lying wholly below the level is clamped into it, so every position sits at the
        // level's lowest y.
        assertTrue(positions().stream().allMatch(p -> p.getY() == level.getMinY()));
        set(RPCConfig.ORE_VEINS_PER_CHUNK, 0);
        assertEquals(List.of(), positions());
        set(RPCConfig.ORE_VEINS_PER_CHUNK, 3);
        set(RPCConfig.ORE_ENABLED, false);
        assertEquals(List.of(), positions());
        level.setBlock(POS, block("minecraft:stone"), 2);
        // With the ore switched off, the feature refuses to place even on stone and leaves the
        // block untouched.
        assertFalse(feature().place(level, new ChunkGenerator(), random, POS));
        assertEquals(block("minecraft:stone"), level.getBlockState(POS));
    }

    @Test
    void airExposedOreIsDiscardedAtTheConfiguredChance() {
        // Only POS is stone, so an ore placed there would touch air.
        level.setBlock(POS, block("minecraft:stone"), 2);
        set(RPCConfig.ORE_AIR_DISCARD, 1.0);
        // A discard chance of 1.0 always refuses and 0.0 always places, so the results do not
        // depend on the random rolls.
        assertFalse(feature().place(level, new ChunkGenerator(), random, POS));
        set(RPCConfig.ORE_AIR_DISCARD, 0.0);
        assertTrue(feature().place(level, new ChunkGenerator(), random, POS));
        assertEquals(block("roleplaycraft:rainbow_ore"), level.getBlockState(POS));
    }
}
