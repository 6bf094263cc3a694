package com.ralrorix.roleplaycraft.present;

import com.ralrorix.roleplaycraft.config.RPCConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The present tiers, each with its own slot count and stack limit config. */
public enum PresentKind {
    BASIC(RPCConfig.BASIC_PRESENT_SLOTS, RPCConfig.BASIC_PRESENT_LIMIT),
    GREEN_WHITE(RPCConfig.GREEN_WHITE_PRESENT_SLOTS, RPCConfig.GREEN_WHITE_PRESENT_LIMIT),
    BLUE_RED(RPCConfig.BLUE_RED_PRESENT_SLOTS, RPCConfig.BLUE_RED_PRESENT_LIMIT),
    GOLD_BANDED(RPCConfig.GOLD_BANDED_PRESENT_SLOTS, RPCConfig.GOLD_BANDED_PRESENT_LIMIT);

    /** Upper bound on the number of present slots. */
    public static final int MAX_SLOTS = 5;

    /**
     * These are config handles rather than numbers, so slots() and stackLimit() read the current
     * config value on every call.
     */
    private final ModConfigSpec.IntValue slots;
    private final ModConfigSpec.IntValue limit;

    PresentKind(ModConfigSpec.IntValue slots, ModConfigSpec.IntValue limit) {
        this.slots = slots;
        this.limit = limit;
    }

    /** Clamped to 1..MAX_SLOTS. */
    public int slots() {
        return Math.max(1, Math.min(MAX_SLOTS, RPCConfig.get(slots)));
    }

    /**
     * The stack limit is clamped to 1..99, so a config value of 0 or below still allows one item
     * per slot.
     */
    public int stackLimit() {
        return Math.max(1, Math.min(99, RPCConfig.get(limit)));
    }
}
