package com.ralrorix.roleplaycraft.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.resources.model.EquipmentClientInfo;
import net.minecraft.util.Util;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Renders worn rainbow armor as a ROYGBIV colour band that continuously cycles its
 * hues while sweeping up, down, or sideways along each body part.
 * <p>
 * Zones are coded into the texture ids ({@code roleplaycraft:rainbow_stripe_v0..v7} for
 * the vertical directions, {@code rainbow_stripe_h0..h7} for sideways), so this tinter
 * reads the zone straight off the layer. Layers that match no pattern are left to the
 * default tint.
 */
public final class RainbowArmorTint implements IClientItemExtensions {

	public static final RainbowArmorTint INSTANCE = new RainbowArmorTint();

	/** The rainbow in phase order (each section of one period uses two adjacent hues). */
	private static final int[] ROYGBIV = {0xFF0000, 0xFF8000, 0xFFE000, 0x20D020, 0x2060FF, 0x5B3FD9, 0xA24BE0};

	/** The number of stripe zones in the armor textures. */
	private static final int ZONES = 8;

	/** Classified texture id -> colour kind (see {@link #kindOf}); cached per layer. */
	private static final Map<EquipmentClientInfo.Layer, Integer> KIND = new ConcurrentHashMap<>();
	/** Layers that are not one of our stripe textures. */
	private static final int BASE = -1;

	private RainbowArmorTint() {
	}

	/**
	 * Classifies an equipment layer's texture once, so the per-frame tint call is a single
	 * map lookup. Vertical-direction stripes map to their zone; sideways stripes
	 * to 0x100 | zone; anything else to {@link #BASE}.
	 */
	private static int kindOf(EquipmentClientInfo.Layer layer) {
		// Non-matching layers are cached as BASE too, so each layer is parsed at most once.
		return KIND.computeIfAbsent(layer, l -> {
			if (!"roleplaycraft".equals(l.textureId().getNamespace())) return BASE;
			String p = l.textureId().getPath();
			try {
				// For example "rainbow_stripe_v3" gives 3, and "rainbow_stripe_h5" gives 0x105.
				if (p.startsWith("rainbow_stripe_v")) return Integer.parseInt(p.substring("rainbow_stripe_v".length()));
				if (p.startsWith("rainbow_stripe_h"))
					return 0x100 | Integer.parseInt(p.substring("rainbow_stripe_h".length()));
			} catch (NumberFormatException ignored) {
				// Not a numeric zone — treat as an ordinary layer.
			}
			return BASE;
		});
	}

	@Override
	public int getArmorLayerTintColor(ItemStack stack, EquipmentClientInfo.Layer layer, int layerIdx, int fallbackColor) {
		int kind = kindOf(layer);
		if (kind == BASE) return IClientItemExtensions.super.getArmorLayerTintColor(stack, layer, layerIdx, fallbackColor);
		// Tint 0 has zero alpha, so the layer draws invisibly.
		if (!RPCClientConfig.get(RPCClientConfig.ANIMATED_ARMOR)) return 0; // hide the animated stripe layer

		RPCClientConfig.BandDirection dir = RPCClientConfig.get(RPCClientConfig.BAND_DIRECTION);
		boolean sideways = (kind & 0x100) != 0;
		// Hide stripe layers made for the other direction.
		if (sideways != (dir == RPCClientConfig.BandDirection.sideways)) return 0;

		int zone = kind & 0xFF;
		// The clamp keeps stripes in 1..8 so the division below never divides by zero.
		int stripes = Math.max(1, Math.min(ZONES, RPCClientConfig.get(RPCClientConfig.BAND_STRIPES)));
		// Merge the zones into `stripes` equally wide stripes.
		int stripe = zone * stripes / ZONES;

		double cycleMs = RPCClientConfig.get(RPCClientConfig.BAND_CYCLE_SECONDS) * 1000.0;
		double progress = (Util.getMillis() % (long) Math.max(1.0, cycleMs * 1000.0)) / cycleMs;
		double phase = (double) stripe / stripes;
		// Subtracting the phase makes the colour sequence run the opposite way along the stripes.
		// roygbiv() wraps any real value, so progress need not lie in [0,1).
		double angle = dir == RPCClientConfig.BandDirection.down ? progress - phase : progress + phase;
		// roygbiv returns RGB only; the alpha byte makes the layer opaque.
		return 0xFF000000 | roygbiv(angle);
	}

	/** Linearly interpolated rainbow at {@code d}, where one period spans the seven hues. */
	static int roygbiv(double d) {
		// The floor also wraps negatives, for example -0.25 becomes 0.75.
		d -= Math.floor(d); // wrap into [0,1)
		double scaled = d * ROYGBIV.length;
		int i = (int) scaled;
		double frac = scaled - i;
		// The modulo on b wraps violet back to red. For example d = 0.5 gives i = 3 and frac =
		// 0.5, blending 0x20D020 and 0x2060FF into 0x209890.
		int a = ROYGBIV[i % ROYGBIV.length];
		int b = ROYGBIV[(i + 1) % ROYGBIV.length];
		int r = (int) Math.round(((a >> 16) & 0xFF) * (1 - frac) + ((b >> 16) & 0xFF) * frac);
		int g = (int) Math.round(((a >> 8) & 0xFF) * (1 - frac) + ((b >> 8) & 0xFF) * frac);
		int bl = (int) Math.round((a & 0xFF) * (1 - frac) + (b & 0xFF) * frac);
		return (r << 16) | (g << 8) | bl;
	}
}
