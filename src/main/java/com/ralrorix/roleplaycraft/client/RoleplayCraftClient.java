package com.ralrorix.roleplaycraft.client;

import com.ralrorix.roleplaycraft.RoleplayCraft;
import com.ralrorix.roleplaycraft.registry.ModItems;
import com.ralrorix.roleplaycraft.registry.ModPresents;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * The client half of RoleplayCraft — only ever constructed on the physical client.
 * Owns the client config file, the config GUI screen, the rainbow armor tint and the
 * menu-screen registrations.
 */
@Mod(value = RoleplayCraft.MOD_ID, dist = Dist.CLIENT)
public final class RoleplayCraftClient {

	/**
	 * Same mod id as RoleplayCraft, so on the physical client both constructors run against the
	 * same container.
	 */
	public RoleplayCraftClient(ModContainer container, IEventBus modBus) {
		// --- client config -----------------------------------------------------
		container.registerConfig(ModConfig.Type.CLIENT, RPCClientConfig.SPEC, RPCClientConfig.FILE);

		// ConfigurationScreen renders each registered config value through its translation key.
		container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);

		// --- rendering ------------------------------------------------------------
		modBus.addListener(RoleplayCraftClient::registerClientExtensions);

		// --- screens ---------------------------------------------------------------
		modBus.addListener(RegisterMenuScreensEvent.class, event -> event.register(
				ModPresents.MENU.get(),
				(menu, inventory, title) -> new PresentScreen(menu, inventory, title)));
	}

	/** Tints the rainbow armor pieces' worn layers into the animated colour band. */
	private static void registerClientExtensions(RegisterClientExtensionsEvent event) {
		// The deferred items are resolved here because this event fires after registration. Only
		// these four pieces get the animated tint.
		event.registerItem(
				RainbowArmorTint.INSTANCE,
				ModItems.RAINBOW_HELMET.get(),
				ModItems.RAINBOW_CHESTPLATE.get(),
				ModItems.RAINBOW_LEGGINGS.get(),
				ModItems.RAINBOW_BOOTS.get());
	}
}
