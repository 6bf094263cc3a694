/*
 * Declares the mod's NeoForge config spec together with a registry of its values that can be
 * searched by key. The static initializer walks one builder through six sections. Each helper
 * (bool, integer, number, enumVal, stringList) attaches a comment and a lang key, defines the
 * value, and appends an Entry to ENTRIES, so that list follows definition order. SPEC is built
 * last, once every value exists. Callers read values through get, which falls back to defaults
 * before loading. Text-driven editors can find an Entry by key, turn input into a typed value with
 * parseValue, and pass it to the value's set.
 */
package com.ralrorix.roleplaycraft.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's config values, plus a list of every entry with its key and kind so values can be looked up and parsed by name.
 */
public final class RPCConfig {

    /** The kind of value a {@link Entry config entry} holds. */
    public enum Kind { BOOL, INT, DOUBLE, ENUM, STRING_LIST }

    /** Longest a single string in a list value may be before it is rejected. */
    public static final int MAX_ENTRY_LENGTH = 256;

    /**
     * A single config value. {@link #value()} is the live spec value: read with {@link RPCConfig#get}, update with
     * {@link ModConfigSpec.ConfigValue#set}. {@link #listDefault()} is set only for {@code STRING_LIST}. Use {@link #find} to look a key up.
     */
    public record Entry(String key, Kind kind, ModConfigSpec.ConfigValue<?> value, List<String> listDefault, boolean restart) {}

    /**
     * Assigned only at the very end of the static block, after every define call, so the built
     * spec contains all values declared below.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Filled by the helper methods while the class initializes. It is declared with its
     * initializer above the static block, and static initializers run in textual order, so the
     * list already exists when the first helper adds to it.
     */
    private static final List<Entry> ENTRIES = new ArrayList<>();

    /**
     * Holds only static members; no instances are ever created.
     */
    private RPCConfig() {}

    // The built-in effect list: [effect_id|level, ...]. Entries are namespaced ids (any mod's effect) plus an optional level.
    public static final List<String> DEF_EFFECTS = List.of(
            "minecraft:speed|2", "minecraft:strength|2", "minecraft:regeneration|1",
            "minecraft:fire_resistance|1", "minecraft:night_vision|1");

    /**
     * The rainbowOre section values. Like every value field below, each is assigned exactly once
     * in the static block, by the helper that also registers its Entry.
     */
    public static final ModConfigSpec.BooleanValue ORE_ENABLED;
    public static final ModConfigSpec.IntValue ORE_VEIN_SIZE;
    public static final ModConfigSpec.IntValue ORE_VEINS_PER_CHUNK;
    public static final ModConfigSpec.IntValue ORE_MIN_Y;
    public static final ModConfigSpec.IntValue ORE_MAX_Y;

    /**
     * The rainbowArmor section values. ORE_AIR_DISCARD is declared among them but is defined
     * inside the rainbowOre section.
     */
    public static final ModConfigSpec.IntValue HELMET_DEFENSE;
    public static final ModConfigSpec.IntValue CHESTPLATE_DEFENSE;
    public static final ModConfigSpec.IntValue LEGGINGS_DEFENSE;
    public static final ModConfigSpec.IntValue BOOTS_DEFENSE;
    public static final ModConfigSpec.DoubleValue ARMOR_TOUGHNESS;
    public static final ModConfigSpec.DoubleValue ARMOR_KNOCKBACK;
    public static final ModConfigSpec.IntValue HELMET_DURABILITY;
    public static final ModConfigSpec.IntValue CHESTPLATE_DURABILITY;
    public static final ModConfigSpec.IntValue LEGGINGS_DURABILITY;
    public static final ModConfigSpec.IntValue BOOTS_DURABILITY;
    public static final ModConfigSpec.IntValue ARMOR_ENCHANTABILITY;
    public static final ModConfigSpec.BooleanValue GEAR_FIREPROOF;
    public static final ModConfigSpec.DoubleValue ORE_AIR_DISCARD;
    /**
     * The rainbowTools section values. Damage and speed are kept as separate DoubleValues for each
     * tool kind.
     */
    public static final ModConfigSpec.IntValue TOOL_DURABILITY;
    public static final ModConfigSpec.DoubleValue TOOL_MINING_SPEED;
    /**
     * Stored in the config file under the enum constant's name. The constants are lowercase, and
     * parseValue matches them without regard to case.
     */
    public static final ModConfigSpec.EnumValue<MiningTier> TOOL_MINING_TIER;
    public static final ModConfigSpec.IntValue TOOL_ENCHANTABILITY;
    public static final ModConfigSpec.DoubleValue SWORD_DAMAGE;
    public static final ModConfigSpec.DoubleValue SWORD_SPEED;
    public static final ModConfigSpec.DoubleValue AXE_DAMAGE;
    public static final ModConfigSpec.DoubleValue AXE_SPEED;
    public static final ModConfigSpec.DoubleValue PICKAXE_DAMAGE;
    public static final ModConfigSpec.DoubleValue PICKAXE_SPEED;
    public static final ModConfigSpec.DoubleValue SHOVEL_DAMAGE;
    public static final ModConfigSpec.DoubleValue SHOVEL_SPEED;
    public static final ModConfigSpec.DoubleValue HOE_DAMAGE;
    public static final ModConfigSpec.DoubleValue HOE_SPEED;
    /**
     * The fullSetBonus and rainbowLook values. SET_EFFECTS holds raw strings in the form
     * effect_id|level; nothing in this class turns them into effects.
     */
    public static final ModConfigSpec.BooleanValue SET_BONUS_ENABLED;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SET_EFFECTS;
    public static final ModConfigSpec.BooleanValue SET_EFFECT_PARTICLES;
    public static final ModConfigSpec.BooleanValue SET_EFFECT_ICONS;
    public static final ModConfigSpec.BooleanValue SET_TRAIL;
    public static final ModConfigSpec.IntValue TRAIL_INTERVAL;
    public static final ModConfigSpec.BooleanValue GEAR_GLINT;
    /**
     * The presents section values: ownership rules, fanfare, delivery mode, and a slot count and
     * stack limit for each present type.
     */
    public static final ModConfigSpec.BooleanValue PRESENT_OWNER_ONLY;
    public static final ModConfigSpec.BooleanValue PRESENT_AUTOMATION_EXTRACT;
    public static final ModConfigSpec.BooleanValue PRESENT_FANFARE;
    public static final ModConfigSpec.IntValue PRESENT_FANFARE_BURSTS;
    public static final ModConfigSpec.EnumValue<PresentDelivery> PRESENT_DELIVERY;
    public static final ModConfigSpec.IntValue BASIC_PRESENT_SLOTS;
    public static final ModConfigSpec.IntValue BASIC_PRESENT_LIMIT;
    public static final ModConfigSpec.IntValue GREEN_WHITE_PRESENT_SLOTS;
    public static final ModConfigSpec.IntValue GREEN_WHITE_PRESENT_LIMIT;
    public static final ModConfigSpec.IntValue BLUE_RED_PRESENT_SLOTS;
    public static final ModConfigSpec.IntValue BLUE_RED_PRESENT_LIMIT;
    public static final ModConfigSpec.IntValue GOLD_BANDED_PRESENT_SLOTS;
    public static final ModConfigSpec.IntValue GOLD_BANDED_PRESENT_LIMIT;

    static {
        // One builder is shared by all sections. comment and translation apply to the next value
        // defined on it, so every helper sets both immediately before its define call.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // ---- Rainbow ore generation ----
        section(b, "rainbowOre");
        // Every value in the rainbowOre section sits under the rainbowOre path, because section
        // pushed that name and the matching pop comes only after the last value.
        ORE_ENABLED = bool(b, "rainbowOreEnabled", true,
                "Master switch for rainbow ore generation in the Overworld. When false, newly generated chunks get no rainbow ore"
                        + " and no deepslate rainbow ore. Chunks that already exist keep the ore they have. Takes effect for chunks"
                        + " generated after the change. Default: true.");
        ORE_VEIN_SIZE = integer(b, "rainbowOreVeinSize", 4, 1, 64,
                "How many blocks one rainbow ore vein tries to place, using the same vein shape as vanilla ores (diamond veins use 4 to 12,"
                        + " iron 9). Bigger numbers mean fatter veins. Default: 4. Range: 1 to 64.");
        ORE_VEINS_PER_CHUNK = integer(b, "rainbowOreVeinsPerChunk", 3, 0, 256,
                "How many rainbow ore veins are attempted in each chunk. Each attempt picks a random spot in the chunk and a random"
                        + " height between the lowest and highest Y below; attempts that land in air or non-stone place nothing. 0 turns"
                        + " the ore off just like rainbowOreEnabled=false. Default: 3. Range: 0 to 256.");
        // Min and max Y are separate ranged ints, each limited to -2048..2048. The builder does
        // not relate the two to each other.
        ORE_MIN_Y = integer(b, "rainbowOreMinY", -64, -2048, 2048,
                "Lowest Y level a rainbow ore vein can be centred on. The value is clamped to the bottom and top of the dimension"
                        + " while generating, and if it is above rainbowOreMaxY the two are swapped, so no value can crash world"
                        + " generation. Stone replaceables get rainbow ore and deepslate replaceables get deepslate rainbow ore."
                        + " Default: -64. Range: -2048 to 2048.");
        ORE_MAX_Y = integer(b, "rainbowOreMaxY", 16, -2048, 2048,
                "Highest Y level a rainbow ore vein can be centred on. Clamped to the dimension's build height while generating;"
                        + " swapped with rainbowOreMinY when it is lower. Default: 16. Range: -2048 to 2048.");
        // A chance between 0.0 and 1.0. parseValue reads the bounds from this value's spec range,
        // so input such as 1.5 is rejected with "must be between 0.0 and 1.0".
        ORE_AIR_DISCARD = number(b, "rainbowOreAirExposureDiscardChance", 0.5, 0.0, 1.0,
                "Chance (0.0 to 1.0) that a rainbow ore block that would touch air (a cave wall) is skipped instead, like vanilla diamond"
                        + " ore (0.5) and ancient debris (1.0). 0.0 keeps every exposed block, 1.0 hides the ore from caves entirely."
                        + " Default: 0.5.");
        // Closes the rainbowOre push. Without it, the next section and all its values would nest
        // inside rainbowOre, and their paths would change.
        b.pop();

        // ---- Rainbow armor ----
        section(b, "rainbowArmor");
        HELMET_DEFENSE = integer(b, "helmetDefense", 4, 0, 100,
                "Armor points the rainbow helmet gives while worn (netherite helmet: 3). Applies right away; armor already worn is refreshed when the value changes. Default: 4. Range: 0 to 100.");
        CHESTPLATE_DEFENSE = integer(b, "chestplateDefense", 9, 0, 100,
                "Armor points the rainbow chestplate gives while worn (netherite chestplate: 8). Applies right away. Default: 9. Range: 0 to 100.");
        LEGGINGS_DEFENSE = integer(b, "leggingsDefense", 7, 0, 100,
                "Armor points the rainbow leggings give while worn (netherite leggings: 6). Applies right away. Default: 7. Range: 0 to 100.");
        BOOTS_DEFENSE = integer(b, "bootsDefense", 4, 0, 100,
                "Armor points the rainbow boots give while worn (netherite boots: 3). Applies right away. Default: 4. Range: 0 to 100.");
        ARMOR_TOUGHNESS = number(b, "armorToughness", 4.0, 0.0, 100.0,
                "Armor toughness each rainbow armor piece gives (netherite: 3.0 per piece). Toughness reduces the extra damage that"
                        + " strong hits push through armor. Applies right away. Default: 4.0. Range: 0.0 to 100.0.");
        ARMOR_KNOCKBACK = number(b, "armorKnockbackResistance", 0.15, 0.0, 1.0,
                "Knockback resistance each rainbow armor piece gives (netherite: 0.1 per piece; 1.0 in total means no knockback at"
                        + " all). Applies right away. Default: 0.15. Range: 0.0 to 1.0.");
        // Durability ranges start at 1. A text edit of 0 is therefore refused by parseValue before
        // it reaches set.
        HELMET_DURABILITY = integer(b, "helmetDurability", 550, 1, 1_000_000,
                "How much damage the rainbow helmet can take before it breaks (netherite helmet: 407). Applies right away to every"
                        + " rainbow helmet; damage already taken is kept. Default: 550. Range: 1 to 1000000.");
        CHESTPLATE_DURABILITY = integer(b, "chestplateDurability", 800, 1, 1_000_000,
                "Durability of the rainbow chestplate (netherite chestplate: 592). Applies right away. Default: 800. Range: 1 to 1000000.");
        LEGGINGS_DURABILITY = integer(b, "leggingsDurability", 750, 1, 1_000_000,
                "Durability of the rainbow leggings (netherite leggings: 555). Applies right away. Default: 750. Range: 1 to 1000000.");
        BOOTS_DURABILITY = integer(b, "bootsDurability", 650, 1, 1_000_000,
                "Durability of the rainbow boots (netherite boots: 481). Applies right away. Default: 650. Range: 1 to 1000000.");
        ARMOR_ENCHANTABILITY = integer(b, "armorEnchantability", 25, 1, 255,
                "Enchantability of rainbow armor at the enchanting table (netherite: 15, gold: 25). Higher values give better and more"
                        + " enchantments for the same level cost. Rainbow armor in a player's inventory is updated within a tick; armor"
                        + " elsewhere is updated when a player picks it up. Default: 25. Range: 1 to 255.");
        GEAR_FIREPROOF = bool(b, "gearFireproof", true,
                "When true, dropped rainbow armor and tools are not destroyed by fire or lava, like netherite gear. Applies right"
                        + " away. Default: true.");
        b.pop();

        // ---- Rainbow tools ----
        section(b, "rainbowTools");
        TOOL_DURABILITY = integer(b, "toolDurability", 3000, 1, 1_000_000,
                "Durability of every rainbow tool and the rainbow sword (netherite: 2031). Applies right away; damage already taken is"
                        + " kept. Default: 3000. Range: 1 to 1000000.");
        TOOL_MINING_SPEED = number(b, "toolMiningSpeed", 12.0, 0.0, 1000.0,
                "Mining speed of the rainbow pickaxe, axe, shovel and hoe on blocks they are meant for (wood 2, stone 4, copper 5,"
                        + " iron 6, diamond 8, netherite 9, gold 12). Efficiency and Haste still add on top. Applies right away. Default:"
                        + " 12.0. Range: 0.0 to 1000.0.");
        // The default is a MiningTier constant. parseValue later recovers the full constant list
        // from the class of this default.
        TOOL_MINING_TIER = enumVal(b, "toolMiningTier", MiningTier.netherite,
                "Which vanilla tier the rainbow tools count as for drops: wood, gold, stone, copper, iron, diamond or netherite. A"
                        + " tool only drops a block when its tier is allowed to (for example obsidian and ancient debris need diamond or"
                        + " netherite). Applies right away. Default: netherite.");
        TOOL_ENCHANTABILITY = integer(b, "toolEnchantability", 25, 1, 255,
                "Enchantability of the rainbow sword and tools at the enchanting table (netherite: 15, gold: 22). Tools in a player's"
                        + " inventory are updated within a tick; others when picked up. Default: 25. Range: 1 to 255.");
        // Double ranges are written here as plain literals. parseValue turns the spec's bounds
        // into double through Number, so integer-looking limits like 2048.0 compare correctly.
        SWORD_DAMAGE = number(b, "swordAttackDamage", 10.0, 0.0, 2048.0,
                "Attack damage of the rainbow sword as shown in its tooltip, including the player's base 1 damage (netherite sword: 8)."
                        + " Applies right away; a held sword is refreshed. Default: 10.0. Range: 0.0 to 2048.0.");
        SWORD_SPEED = number(b, "swordAttackSpeed", 1.8, 0.0, 1024.0,
                "Attack speed of the rainbow sword as shown in its tooltip (attacks per second at full charge; netherite sword: 1.6)."
                        + " Applies right away. Default: 1.8. Range: 0.0 to 1024.0.");
        AXE_DAMAGE = number(b, "axeAttackDamage", 12.0, 0.0, 2048.0,
                "Attack damage of the rainbow axe as shown in its tooltip (netherite axe: 10). Applies right away. Default: 12.0."
                        + " Range: 0.0 to 2048.0.");
        AXE_SPEED = number(b, "axeAttackSpeed", 1.1, 0.0, 1024.0,
                "Attack speed of the rainbow axe as shown in its tooltip (netherite axe: 1.0). Applies right away. Default: 1.1. Range:"
                        + " 0.0 to 1024.0.");
        PICKAXE_DAMAGE = number(b, "pickaxeAttackDamage", 7.0, 0.0, 2048.0,
                "Attack damage of the rainbow pickaxe as shown in its tooltip (netherite pickaxe: 6). Applies right away. Default: 7.0."
                        + " Range: 0.0 to 2048.0.");
        PICKAXE_SPEED = number(b, "pickaxeAttackSpeed", 1.3, 0.0, 1024.0,
                "Attack speed of the rainbow pickaxe as shown in its tooltip (netherite pickaxe: 1.2). Applies right away. Default: 1.3."
                        + " Range: 0.0 to 1024.0.");
        SHOVEL_DAMAGE = number(b, "shovelAttackDamage", 7.5, 0.0, 2048.0,
                "Attack damage of the rainbow shovel as shown in its tooltip (netherite shovel: 6.5). Applies right away. Default: 7.5."
                        + " Range: 0.0 to 2048.0.");
        SHOVEL_SPEED = number(b, "shovelAttackSpeed", 1.1, 0.0, 1024.0,
                "Attack speed of the rainbow shovel as shown in its tooltip (netherite shovel: 1.0). Applies right away. Default: 1.1."
                        + " Range: 0.0 to 1024.0.");
        HOE_DAMAGE = number(b, "hoeAttackDamage", 2.0, 0.0, 2048.0,
                "Attack damage of the rainbow hoe as shown in its tooltip (netherite hoe: 1). Applies right away. Default: 2.0. Range:"
                        + " 0.0 to 2048.0.");
        HOE_SPEED = number(b, "hoeAttackSpeed", 4.0, 0.0, 1024.0,
                "Attack speed of the rainbow hoe as shown in its tooltip (netherite hoe: 4.0). Applies right away. Default: 4.0. Range:"
                        + " 0.0 to 1024.0.");
        b.pop();

        // ---- Full set bonus ----
        section(b, "fullSetBonus");
        SET_BONUS_ENABLED = bool(b, "fullSetBonusEnabled", true,
                "When true, a player wearing all four rainbow armor pieces (helmet, chestplate, leggings and boots) gets every effect"
                        + " in fullSetEffects for as long as the set is worn. The effects are removed shortly after a piece comes off."
                        + " Applies right away. Default: true.");
        // DEF_EFFECTS is declared above the static block, so it is already set at this point. It
        // becomes both the spec default and the Entry's listDefault.
        SET_EFFECTS = stringList(b, "fullSetEffects", DEF_EFFECTS,
                "Effects granted by the full rainbow armor set, one entry per effect written as effect_id|level, where level 1 is the"
                        + " effect's first level (Speed I) and 2 its second (Speed II). Any effect id works, including other mods'"
                        + " effects, for example minecraft:haste|2, minecraft:resistance|1, minecraft:water_breathing|1,"
                        + " minecraft:jump_boost|2 or minecraft:luck|1. Entries without |level use level 1. Blank, unknown or malformed"
                        + " entries are skipped with one warning in the log. Applies right away. Default: Speed II, Strength II,"
                        + " Regeneration I, Fire Resistance I and Night Vision I.");
        SET_EFFECT_PARTICLES = bool(b, "fullSetEffectParticles", false,
                "When true, the full-set effects show their normal swirling potion particles around the player. When false they are"
                        + " quiet. Applies the next time the effects are refreshed (at most a second). Default: false.");
        SET_EFFECT_ICONS = bool(b, "fullSetEffectIcons", false,
                "When true, the full-set effects show their icons in the upper-right of the HUD, like potions. When false the effects"
                        + " stay hidden from the HUD; they still work. Applies the next time the effects are refreshed. Default: false.");
        b.pop();

        // ---- Rainbow look ----
        section(b, "rainbowLook");
        SET_TRAIL = bool(b, "fullSetRainbowTrail", true,
                "When true, a player wearing the full rainbow armor set leaves a soft trail of colour-cycling dust particles, sent"
                        + " from the server so everyone nearby sees it. Default: true.");
        TRAIL_INTERVAL = integer(b, "rainbowTrailIntervalTicks", 4, 1, 200,
                "Ticks between two puffs of the full-set rainbow trail (20 ticks is one second). Lower is denser. Default: 4. Range:"
                        + " 1 to 200.");
        GEAR_GLINT = bool(b, "rainbowGearGlint", false,
                "When true, rainbow armor and tools always show the enchantment glint on top of their animated rainbow colours, even"
                        + " when not enchanted. This is a visual setting read by each player's own game. Default: false.");
        b.pop();

        // ---- Presents ----
        section(b, "presents");
        PRESENT_OWNER_ONLY = bool(b, "presentOwnerOnly", true,
                "When true, only the player who crafted a present (its owner) can open it and change its contents without it"
                        + " bursting. Anyone else who opens or breaks it, or a hopper or pipe that pulls from it, sets off the fanfare,"
                        + " gets the contents, and the present disintegrates. When false, every present is ordinary storage for everyone."
                        + " Default: true.");
        PRESENT_FANFARE = bool(b, "presentFanfare", true,
                "When true, a present opened by someone other than its owner bursts with firework sparks, colourful dust and firework"
                        + " sounds. It is only an effect and never hurts anyone. Default: true.");
        PRESENT_FANFARE_BURSTS = integer(b, "presentFanfareBursts", 3, 1, 10,
                "How many firework bursts the fanfare has. Default: 3. Range: 1 to 10.");
        // Defaults to auto. As with MiningTier, the config file stores the constant's lowercase
        // name.
        PRESENT_DELIVERY = enumVal(b, "presentDeliveryMode", PresentDelivery.auto,
                "Where the contents go when someone other than the owner opens a present. auto: opened by hand (placed or held) they"
                        + " go into that player's inventory, with any overflow dropped at their feet; a broken present drops them on the"
                        + " ground; a hopper or pipe receives them. ground: opened by hand or broken, they always drop on the ground."
                        + " Default: auto.");
        PRESENT_AUTOMATION_EXTRACT = bool(b, "presentAutomationExtract", true,
                "When true, hoppers and item pipes can pull items out of a present; with presentOwnerOnly on this counts as a non-owner"
                        + " opening (fanfare once, and the present disintegrates when emptied). When false, automation cannot touch"
                        + " presents. Nothing can ever insert into a present automatically. Default: true.");
        // Each present type gets a slot count (1 to 5) and a per-slot limit (1 to 99) in matching
        // SLOTS and LIMIT pairs.
        BASIC_PRESENT_SLOTS = integer(b, "basicPresentSlots", 1, 1, 5,
                "Number of slots in a Basic Present. Default: 1. Range: 1 to 5.");
        BASIC_PRESENT_LIMIT = integer(b, "basicPresentStackLimit", 1, 1, 99,
                "Most items each Basic Present slot holds (never more than the item's own stack size). Default: 1. Range: 1 to 99.");
        GREEN_WHITE_PRESENT_SLOTS = integer(b, "greenWhitePresentSlots", 1, 1, 5,
                "Number of slots in a Green and White Ornate Present. Default: 1. Range: 1 to 5.");
        GREEN_WHITE_PRESENT_LIMIT = integer(b, "greenWhitePresentStackLimit", 64, 1, 99,
                "Most items each Green and White Ornate Present slot holds (never more than the item's own stack size). Default: 64."
                        + " Range: 1 to 99.");
        BLUE_RED_PRESENT_SLOTS = integer(b, "blueRedPresentSlots", 1, 1, 5,
                "Number of slots in a Blue and Red Ornate Present. Default: 1. Range: 1 to 5.");
        BLUE_RED_PRESENT_LIMIT = integer(b, "blueRedPresentStackLimit", 64, 1, 99,
                "Most items each Blue and Red Ornate Present slot holds (never more than the item's own stack size). Default: 64."
                        + " Range: 1 to 99.");
        GOLD_BANDED_PRESENT_SLOTS = integer(b, "goldBandedPresentSlots", 1, 1, 5,
                "Number of slots in a Gold Banded Present. Default: 1. Range: 1 to 5.");
        GOLD_BANDED_PRESENT_LIMIT = integer(b, "goldBandedPresentStackLimit", 64, 1, 99,
                "Most items each Gold Banded Present slot holds (never more than the item's own stack size). Default: 64. Range: 1 to"
                        + " 99.");
        // Closes the presents section, so the builder is back at its root before it is built.
        b.pop();

        // The spec is built only after every define and every pop. Each field above now refers to
        // a value that belongs to this spec.
        SPEC = b.build();
    }

    /**
     * The lang key of a value or section name: {@code roleplaycraft.configuration.&lt;name&gt;}.
     */
    public static String translation(String key) {
        // Sections and values share one prefix, so "rainbowOre" gives
        // roleplaycraft.configuration.rainbowOre. A section name must differ from every value key
        // to keep the lang keys distinct.
        return "roleplaycraft.configuration." + key;
    }

    /** All config values, in definition order. */
    public static List<Entry> entries() {
        // Returns a read-only view of ENTRIES. Callers cannot add or remove entries, but the Entry
        // records still expose live values that can be set.
        return Collections.unmodifiableList(ENTRIES);
    }

    /**
     * Scans ENTRIES in definition order with a case-sensitive equals and returns the first match.
     * An unknown key, such as "RainbowOreEnabled" with a capital R, gives null, so callers must
     * check for it.
     */
    public static Entry find(String key) {
        for (Entry e : ENTRIES) {
            if (e.key().equals(key)) return e;
        }
        return null;
    }

    /** True once the spec has loaded and values are readable. */
    public static boolean loaded() {
        // Delegates to the spec itself. This is the same test that get uses to choose between the
        // live value and the default.
        return SPEC.isLoaded();
    }

    /**
     * Read a config value. Before the spec has loaded this returns the declared default, afterwards the effective value.
     */
    public static <T> T get(ModConfigSpec.ConfigValue<T> value) {
        // Lets code read any value at any time without checking loaded first. For example, before
        // the file is read, get(ORE_VEIN_SIZE) yields 4, the declared default; after loading it
        // yields whatever the file holds.
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    /**
     * Each call must be paired with a b.pop() once the section's values are defined, because push
     * moves the builder's path one level deeper.
     */
    private static void section(ModConfigSpec.Builder b, String name) {
        // translation is called before push, so the lang key labels the section itself rather than
        // its first value.
        b.translation(translation(name)).push(name);
    }

    private static ModConfigSpec.BooleanValue bool(ModConfigSpec.Builder b, String key, boolean def, String comment) {
        ModConfigSpec.BooleanValue v = b.comment(comment).translation(translation(key)).define(key, def);
        // Kind BOOL selects the true/false branch of parseValue. listDefault stays null, and the
        // restart flag is false for every entry created in this class.
        ENTRIES.add(new Entry(key, Kind.BOOL, v, null, false));
        return v;
    }

    private static ModConfigSpec.IntValue integer(ModConfigSpec.Builder b, String key, int def, int min, int max, String comment) {
        // defineInRange stores min and max in the value's spec. parseValue reads them back from
        // there rather than keeping its own copy.
        ModConfigSpec.IntValue v = b.comment(comment).translation(translation(key)).defineInRange(key, def, min, max);
        ENTRIES.add(new Entry(key, Kind.INT, v, null, false));
        return v;
    }

    private static ModConfigSpec.DoubleValue number(ModConfigSpec.Builder b, String key, double def, double min, double max, String comment) {
        ModConfigSpec.DoubleValue v = b.comment(comment).translation(translation(key)).defineInRange(key, def, min, max);
        // Same pattern as integer, but the Entry's kind is DOUBLE, so parseValue uses
        // Double.parseDouble and double comparisons.
        ENTRIES.add(new Entry(key, Kind.DOUBLE, v, null, false));
        return v;
    }

    private static <E extends Enum<E>> ModConfigSpec.EnumValue<E> enumVal(ModConfigSpec.Builder b, String key, E def, String comment) {
        // defineEnum stores the default constant. parseValue relies on it being non-null to
        // discover the enum's other constants.
        ModConfigSpec.EnumValue<E> v = b.comment(comment).translation(translation(key)).defineEnum(key, def);
        ENTRIES.add(new Entry(key, Kind.ENUM, v, null, false));
        return v;
    }

    private static ModConfigSpec.ConfigValue<List<? extends String>> stringList(ModConfigSpec.Builder b, String key, List<String> def, String comment) {
        // An empty list is allowed. The supplier gives the builder a starting value for a newly
        // added element, and anyString checks each element of the list.
        ModConfigSpec.ConfigValue<List<? extends String>> v = b.comment(comment).translation(translation(key))
                .defineListAllowEmpty(key, def, () -> "", RPCConfig::anyString);
        // This is the only helper that stores its default in listDefault. Every other kind leaves
        // it null.
        ENTRIES.add(new Entry(key, Kind.STRING_LIST, v, def, false));
        return v;
    }

    /**
     * Serves both as the spec's element validator and as parseValue's per-entry check, so any list
     * that parseValue accepts also passes the spec. Non-strings, such as a number in the file's
     * list, fail the instanceof test.
     */
    private static boolean anyString(Object o) {
        return o instanceof String s && s.length() <= MAX_ENTRY_LENGTH;
    }

    /**
     * Parse a comma separated list value such as {@code speed|2, minecraft:haste|1}. Whitespace around entries is trimmed and quotes
     * are dropped. A bracketed list {@code [a, b]} is accepted too. An empty string is an empty list.
     */
    public static List<String> parseListInput(String input) {
        // Whitespace is trimmed before the bracket test, so " [a, b] " is unwrapped to "a, b".
        String t = input.trim();
        // Only a pair of outer brackets is removed. "[]" becomes "" and then an empty list, while
        // "[a" keeps its bracket and yields the single entry "[a".
        if (t.startsWith("[") && t.endsWith("]")) t = t.substring(1, t.length() - 1).trim();
        // Returning early here means an empty or bracket-only input gives no entries at all,
        // rather than a single empty string.
        if (t.isEmpty()) return new ArrayList<>();
        List<String> out = new ArrayList<>();
        // String.split drops trailing empty pieces, so "a," gives ["a"]. An empty piece in the
        // middle survives: "a,,b" gives ["a", "", "b"].
        for (String part : t.split(",")) {
            // Every double quote in an entry is removed, not just surrounding ones. For example,
            // "\"minecraft:speed|2\"" becomes minecraft:speed|2.
            out.add(part.trim().replace("\"", ""));
        }
        return out;
    }

    /**
     * Parse {@code input} as the value kind of {@code entry}, returning a value of the right Java type (Boolean, Integer, Double, the enum
     * constant, or a List of entry strings) ready for {@link ModConfigSpec.ConfigValue#set}. Throws {@link IllegalArgumentException} with a
     * reason on bad input.
     */
    public static Object parseValue(Entry entry, String input) {
        // This check comes before the switch, so an empty string is refused for every kind, lists
        // included. An empty list can still be entered as "[]", or as a blank such as " ", which
        // is not empty.
        if (input.isEmpty()) throw new IllegalArgumentException("missing value");
        return switch (entry.kind()) {
            case BOOL -> {
                // Matching is case-insensitive with a fixed locale, so "TRUE" and "False" both
                // work. Anything else, including "yes" or "1", is rejected.
                String s = input.toLowerCase(Locale.ROOT);
                if (s.equals("true")) yield true;
                if (s.equals("false")) yield false;
                throw new IllegalArgumentException("expected true or false");
            }
            case INT -> {
                // The range comes from the spec that defineInRange filled in. An entry without a
                // range (r == null) skips the bounds check.
                ModConfigSpec.Range<? extends Comparable<?>> r = entry.value().getSpec().getRange();
                int v;
                try {
                    // parseInt rejects "4.0", surrounding spaces, and numbers outside int, such as
                    // 3000000000. All of these are reported as "not a whole number".
                    v = Integer.parseInt(input);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("'" + input + "' is not a whole number");
                }
                // Example: "65" for rainbowOreVeinSize parses, but 65 is above the maximum of 64,
                // so it fails with "must be between 1 and 64".
                if (r != null && (v < ((Number) r.getMin()).intValue() || v > ((Number) r.getMax()).intValue())) {
                    throw new IllegalArgumentException("must be between " + r.getMin() + " and " + r.getMax());
                }
                yield v;
            }
            case DOUBLE -> {
                ModConfigSpec.Range<? extends Comparable<?>> r = entry.value().getSpec().getRange();
                double v;
                try {
                    // parseDouble also accepts forms like "1e3" (1000.0) and the words NaN and
                    // Infinity.
                    v = Double.parseDouble(input);
                } catch (NumberFormatException e) {
                    throw new IllegalArgumentException("'" + input + "' is not a number");
                }
                // NaN and infinities would get past a plain range comparison, because NaN compares
                // false both ways. They are therefore refused explicitly, before the bounds are
                // tested.
                if (Double.isNaN(v) || Double.isInfinite(v)
                        || (r != null && (v < ((Number) r.getMin()).doubleValue() || v > ((Number) r.getMax()).doubleValue()))) {
                    throw new IllegalArgumentException("must be between " + r.getMin() + " and " + r.getMax());
                }
                yield v;
            }
            case ENUM -> {
                // The default constant is the route to the enum type. getDeclaringClass returns
                // the enum class even when a constant has its own body.
                Enum<?> def = (Enum<?>) entry.value().getDefault();
                Enum<?>[] constants = def.getDeclaringClass().getEnumConstants();
                for (Enum<?> c : constants) {
                    // The comparison ignores case, so "NETHERITE" resolves to MiningTier.netherite
                    // and "Ground" to PresentDelivery.ground. The first match is returned.
                    if (c.name().equalsIgnoreCase(input)) yield c;
                }
                throw new IllegalArgumentException("unknown value '" + input + "'");
            }
            case STRING_LIST -> {
                // Uses the same splitting as parseListInput. For example, "speed|2,
                // minecraft:haste|1" gives two entries; the effect format is not checked here.
                List<String> list = parseListInput(input);
                for (String s : list) {
                    // Entries over 256 characters are refused here, using the same test the spec
                    // applies, so the returned list will not fail validation when set.
                    if (!anyString(s)) throw new IllegalArgumentException("entry longer than " + MAX_ENTRY_LENGTH + " characters");
                }
                yield list;
            }
        };
    }

    /** The vanilla tier the rainbow tools count as for mining drops. */
    public enum MiningTier { wood, gold, stone, copper, iron, diamond, netherite }

    /** Where the contents go when a non-owner opens a present: auto = inventory (overflow on the ground) or hopper, ground = always the ground. */
    public enum PresentDelivery { auto, ground }
}
