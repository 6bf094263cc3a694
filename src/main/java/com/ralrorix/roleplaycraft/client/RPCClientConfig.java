package com.ralrorix.roleplaycraft.client;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-only settings: how the rainbow armor's animated colour band is drawn.
 * Stored in {@code roleplaycraft-client.toml}.
 */
public final class RPCClientConfig {

	/** Which way the colour band travels along the armor. */
	public enum BandDirection {
		/** Bottom to top (boots to helmet). */
		up,
		/** Top to bottom (helmet to boots). */
		down,
		/** Around each body part. */
		sideways
	}

	public static final String FILE = "roleplaycraft-client.toml";

	private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

	public static final ModConfigSpec.BooleanValue ANIMATED_ARMOR;
	public static final ModConfigSpec.DoubleValue BAND_CYCLE_SECONDS;
	public static final ModConfigSpec.EnumValue<BandDirection> BAND_DIRECTION;
	public static final ModConfigSpec.IntValue BAND_STRIPES;

	public static final ModConfigSpec SPEC;

	static {
		// Every push needs the matching pop below, and all values must be defined before build().
		BUILDER.translation("roleplaycraft.configuration.armorAnimation").push("armorAnimation");

		ANIMATED_ARMOR = BUILDER
				.comment("When true, worn rainbow armor shows a ROYGBIV band that sweeps across it while changing colour. When false, the static rainbow armor skin is shown. Default: true.")
				.translation("roleplaycraft.configuration.animatedArmor")
				.define("animatedArmor", true);

		BAND_CYCLE_SECONDS = BUILDER
				.comment("Seconds for one full red-orange-yellow-green-blue-indigo-violet colour cycle of each stripe. Lower is faster. Default: 3.0. Range: 0.25 to 120.")
				.translation("roleplaycraft.configuration.armorBandCycleSeconds")
				.defineInRange("armorBandCycleSeconds", 3.0, 0.25, 120.0);

		BAND_DIRECTION = BUILDER
				.comment("Direction the band travels: up (feet to head), down (head to feet), or sideways (around each body part). Default: up.")
				.translation("roleplaycraft.configuration.armorBandDirection")
				.defineEnum("armorBandDirection", BandDirection.up);

		// The upper bound 8 matches ZONES in RainbowArmorTint.
		BAND_STRIPES = BUILDER
				.comment(
						"How many differently coloured stripes the armor is split into (the armor has 8 stripe zones; fewer stripes makes wider ones). 1 makes the whole armor one colour that cycles. Default: 8. Range: 1 to 8.")
				.translation("roleplaycraft.configuration.armorBandStripes")
				.defineInRange("armorBandStripes", 8, 1, 8);

		BUILDER.pop();
		SPEC = BUILDER.build();
	}

	private RPCClientConfig() {
	}

	/** The value if the spec is loaded, otherwise its default. */
	static <T> T get(ModConfigSpec.ConfigValue<T> value) {
		// Reading before the file is loaded (for example an early render) returns the default
		// instead of calling get() on an unloaded spec.
		return SPEC.isLoaded() ? value.get() : value.getDefault();
	}
}
