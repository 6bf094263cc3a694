// Stand-in for the game's BuiltInRegistries, holding the vanilla entries that the mod's data and config name.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class BuiltInRegistries {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new HashMap<>();

    public static final Registry<Block> BLOCK = registry(Registries.BLOCK);
    public static final Registry<Item> ITEM = registry(Registries.ITEM);
    public static final Registry<MobEffect> MOB_EFFECT =
            registry(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("mob_effect")));

    static {
        // Only these vanilla entries exist; any other vanilla id is unknown here, so byNameCodec
        // rejects it.
        for (String name : List.of("air", "stone", "granite", "diorite", "andesite", "deepslate", "tuff", "obsidian")) {
            Identifier id = Identifier.withDefaultNamespace(name);
            BLOCK.register(id, new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id))));
        }
        for (String name : List.of("air", "paper", "string", "green_dye", "white_dye", "blue_dye", "red_dye", "gold_ingot",
                "diamond", "ender_pearl")) {
            Identifier id = Identifier.withDefaultNamespace(name);
            Item.Properties p = new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id));
            ITEM.register(id, new Item(name.equals("ender_pearl") ? p.stacksTo(16) : p));
        }
        for (String name : List.of("speed", "slowness", "haste", "strength", "regeneration", "resistance",
                "fire_resistance", "water_breathing", "night_vision", "jump_boost", "luck")) {
            MOB_EFFECT.register(Identifier.withDefaultNamespace(name), new MobEffect());
        }
    }

    private BuiltInRegistries() {}

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registry(ResourceKey<? extends Registry<T>> key) {
        // Any key gets a new empty registry on first use; the game's built-in registries are a
        // fixed set.
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>(key));
    }
}
