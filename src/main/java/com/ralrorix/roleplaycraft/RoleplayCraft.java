/*
 * Sets the mod up at load. The constructor registers the local config spec and adds each deferred
 * registry and registration helper to the mod event bus. It then attaches game-bus listeners for
 * item attribute modifiers, player ticks and command registration. Config load and reload events
 * both go through onConfig, which refreshes the rainbow set effects and the stats cache. id builds
 * identifiers under MOD_ID.
 */
package com.ralrorix.roleplaycraft;

import com.ralrorix.roleplaycraft.command.RoleplayCraftCommand;
import com.ralrorix.roleplaycraft.config.RPCConfig;
import com.ralrorix.roleplaycraft.item.RainbowSetBonus;
import com.ralrorix.roleplaycraft.item.RainbowStats;
import com.ralrorix.roleplaycraft.registry.ModBlocks;
import com.ralrorix.roleplaycraft.registry.ModItems;
import com.ralrorix.roleplaycraft.registry.ModPresents;
import com.ralrorix.roleplaycraft.registry.ModRecipes;
import com.ralrorix.roleplaycraft.registry.ModTabs;
import com.ralrorix.roleplaycraft.registry.ModWorldgen;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.Logger;

/**
 * RoleplayCraft entrypoint: config, registries, the handful of programmatic events,
 * and the {@code /roleplaycraft} command.
 */
@Mod(RoleplayCraft.MOD_ID)
public final class RoleplayCraft {

    public static final String MOD_ID = "roleplaycraft";

    /** Config file name. */
    public static final String CONFIG_FILE = "roleplaycraft-common.toml";

    public static final Logger LOG = LogUtils.getLogger();

    public RoleplayCraft(ModContainer container, IEventBus modBus) {
        // --- config ----------------------------------------------------------
        container.registerConfig(ModConfig.Type.LOCAL, RPCConfig.SPEC, CONFIG_FILE);

        // --- registries ------------------------------------------------------
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModTabs.TABS.register(modBus);
        ModRecipes.SERIALIZERS.register(modBus);
        ModWorldgen.register(modBus);
        ModPresents.register(modBus);

        // Rebuild the rainbow set effects when the file is loaded or hot-reloaded (mod bus).
        modBus.addListener(ModConfigEvent.Loading.class, e -> onConfig(e.getConfig()));
        // Reloading shares the handler with Loading, so edits to the file at runtime rebuild the
        // set effects the same way the first load does.
        modBus.addListener(ModConfigEvent.Reloading.class, e -> onConfig(e.getConfig()));

        // --- forge event bus -------------------------------------------------
        IEventBus bus = NeoForge.EVENT_BUS;
        // These listeners go on the game event bus, not the mod bus, because these events fire
        // during play.
        bus.addListener(ItemAttributeModifierEvent.class, RainbowStats::onAttributeModifiers);
        bus.addListener(PlayerTickEvent.Post.class, RainbowSetBonus::onPlayerTick);
        bus.addListener(RegisterCommandsEvent.class, e -> RoleplayCraftCommand.register(e.getDispatcher()));
    }

    private static void onConfig(ModConfig config) {
        // This compares spec objects by identity, so events for any other config spec, such as a
        // client one, do nothing.
        if (config.getSpec() == RPCConfig.SPEC) {
            RainbowSetBonus.rebuild();
            RainbowStats.markDirty();
        }
    }

    public static Identifier id(String path) {
        // For example, id("present") yields roleplaycraft:present.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
