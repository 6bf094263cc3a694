/*
 * Shared base for the mod's tests. A static host is built once when the class loads, using a new
 * temporary config directory. Before every test, all config values are reset to their defaults and
 * a new level with two players is made. Subclasses use the helpers to run commands, make stacks
 * and block states, change config values and read the mod's data files.
 */
package com.ralrorix.roleplaycraft;

import com.ralrorix.roleplaycraft.item.RainbowSetBonus;
import com.ralrorix.roleplaycraft.item.RainbowStats;
import com.mojang.authlib.GameProfile;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.BeforeEach;

import standin.Host;
import standin.Resources;

/** Loads the mod once, as the host does; each test starts from the default config in a fresh level. */
public abstract class ModTest {
    /**
     * Static so the mod loads only once per test run; boot wraps the IOException because a field
     * initializer can't throw a checked exception.
     */
    protected static final Host HOST = boot();

    protected ServerLevel level;
    protected ServerPlayer alice;
    protected ServerPlayer bob;

    private static Host boot() {
        try {
            return new Host(true, Files.createTempDirectory("roleplaycraft-config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @BeforeEach
    protected void freshWorld() {
        for (ModConfig config : HOST.container.getConfigs()) {
            // Goes through set rather than v.set, so the caches are rebuilt from the defaults as
            // well.
            for (ModConfigSpec.ConfigValue<?> v : config.getSpec().values()) set(v, v.getDefault());
        }
        // The level is made before the players, since player reads it from the field.
        level = new ServerLevel();
        alice = player("Alice");
        bob = player("Bob");
    }

    protected ServerPlayer player(String name) {
        // A random UUID per player keeps owners distinct even when names repeat across tests.
        return new ServerPlayer(level, new GameProfile(UUID.randomUUID(), name));
    }

    /** Sets a value in memory and refreshes the caches, as a config reload does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void set(ModConfigSpec.ConfigValue value, Object v) {
        // Both caches are refreshed after every single set, so a test that changes several values
        // gets a refresh after each one.
        value.set(v);
        RainbowSetBonus.rebuild();
        RainbowStats.markDirty();
    }

    protected static List<String> cmd(String line) {
        return HOST.run(line);
    }

    protected static ItemStack stack(String id, int count) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(id)), count);
    }

    protected static BlockState block(String id) {
        return BuiltInRegistries.BLOCK.getValue(Identifier.parse(id)).defaultBlockState();
    }

    /**
     * Placement and mining position; PresentTest places presents on the block below it.
     */
    protected static final BlockPos POS = new BlockPos(0, 64, 0);

    /** A JSON data file that ships with the mod. */
    protected static JsonObject data(String path) {
        // The path is relative to the mod's data folder with .json appended, so data("x") reads
        // data/roleplaycraft/x.json.
        return Resources.json("data/roleplaycraft/" + path + ".json");
    }
}
