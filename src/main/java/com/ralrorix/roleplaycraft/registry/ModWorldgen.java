package com.ralrorix.roleplaycraft.registry;

import com.ralrorix.roleplaycraft.world.ConfigOrePlacement;
import com.ralrorix.roleplaycraft.world.RainbowOreFeature;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the rainbow ore feature type and the config-driven placement
 * modifier type (ConfigOrePlacement), which gates spawning behind
 * RPCConfig.ORE_ENABLED at runtime.
 */
public final class ModWorldgen {

    private ModWorldgen() {}

    /**
     * Worldgen data refers to this feature type as "roleplaycraft:rainbow_ore", so renaming the id
     * breaks that data.
     */
    public static final DeferredRegister<MapCodec<? extends Feature<?>>> FEATURE_TYPES =
            DeferredRegister.create(Registries.FEATURE_TYPE, "roleplaycraft");

    static {
        // Static blocks run at class load, so entries are queued before register(bus) can attach
        // them.
        FEATURE_TYPES.register("rainbow_ore", () -> RainbowOreFeature.CODEC);
    }

    public static final DeferredRegister<MapCodec<? extends PlacementModifier>> PLACEMENTS =
            DeferredRegister.create(Registries.PLACEMENT_MODIFIER_TYPE, "roleplaycraft");

    static {
        // The codec is a unit codec, so data naming this placement type supplies no fields.
        PLACEMENTS.register("config_ore_placement", () -> ConfigOrePlacement.CODEC);
    }

    /** Registers both the feature and placement types on the given bus. */
    public static void register(IEventBus bus) {
        // Both registers must be attached while the mod is constructed, before the registry events
        // fire.
        FEATURE_TYPES.register(bus);
        PLACEMENTS.register(bus);
    }
}
