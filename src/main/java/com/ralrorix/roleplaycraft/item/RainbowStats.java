package com.ralrorix.roleplaycraft.item;

import com.ralrorix.roleplaycraft.config.RPCConfig;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

/**
 * Stat application for rainbow gear: the attribute modifiers are written from RPCConfig, read
 * live. {@link #markDirty} signals a config change; {@link #refreshIfStale} re-applies equipped
 * gear for players whose recorded generation is behind.
 */
public final class RainbowStats {

    private RainbowStats() {}

    /** Bumped whenever configured values change; players reapply when their generation is stale. */
    private static volatile int generation = 0;

    /**
     * Last generation each player was refreshed at, keyed by UUID. An entry stays until forget
     * removes it.
     */
    private static final Map<UUID, Integer> SEEN =
            new ConcurrentHashMap<>();

    /** Every player re-evaluates their gear on the next refresh. */
    public static void markDirty() {
        // Only inequality with a recorded value matters. For example, a player recorded at 3 is
        // reapplied once after this moves the value to 4.
        generation++;
    }

    /**
     * Rebuild a RainbowGearItem's attribute modifiers from the config.
     */
    public static void onAttributeModifiers(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        // Stacks that are not rainbow gear keep their modifiers untouched.
        if (!(stack.getItem() instanceof RainbowGearItem gear)) return;
        RainbowGearItem.Kind kind = gear.kind();

        if (kind.armor) {
            // BOOTS and any other armor kind fall through to FEET.
            EquipmentSlot equipmentSlot = switch (kind) {
                case HELMET -> EquipmentSlot.HEAD;
                case CHESTPLATE -> EquipmentSlot.CHEST;
                case LEGGINGS -> EquipmentSlot.LEGS;
                default -> EquipmentSlot.FEET;
            };
            EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(equipmentSlot);
            String name = switch (kind) {
                case HELMET -> "helmet";
                case CHESTPLATE -> "chestplate";
                case LEGGINGS -> "leggings";
                default -> "boots";
            };
            // The same ids are rebuilt by armorName in refreshIfStale. Both switches must produce
            // the same names, or stripping misses them.
            Identifier id = Identifier.withDefaultNamespace("armor." + name);
            int defense = switch (kind) {
                case HELMET -> RPCConfig.get(RPCConfig.HELMET_DEFENSE);
                case CHESTPLATE -> RPCConfig.get(RPCConfig.CHESTPLATE_DEFENSE);
                case LEGGINGS -> RPCConfig.get(RPCConfig.LEGGINGS_DEFENSE);
                default -> RPCConfig.get(RPCConfig.BOOTS_DEFENSE);
            };
            // A configured 0 strips the modifier without adding a new one.
            set(event, Attributes.ARMOR, id, defense, group);
            set(event, Attributes.ARMOR_TOUGHNESS, id, RPCConfig.get(RPCConfig.ARMOR_TOUGHNESS),
                    group);
            set(event, Attributes.KNOCKBACK_RESISTANCE, id,
                    RPCConfig.get(RPCConfig.ARMOR_KNOCKBACK), group);
            // Armor never receives attack modifiers.
            return;
        }

        // Tools/sword: the configured values are totals, so the player's base attack damage (1)
        // and attack speed (4) are subtracted before writing the modifiers.
        double damage = switch (kind) {
            // A configured damage of 7 becomes a +6 modifier, giving a total of 7 with the base 1.
            // A configured 1 yields 0, so the modifier is only stripped.
            case SWORD -> RPCConfig.get(RPCConfig.SWORD_DAMAGE);
            case AXE -> RPCConfig.get(RPCConfig.AXE_DAMAGE);
            case PICKAXE -> RPCConfig.get(RPCConfig.PICKAXE_DAMAGE);
            case SHOVEL -> RPCConfig.get(RPCConfig.SHOVEL_DAMAGE);
            default -> RPCConfig.get(RPCConfig.HOE_DAMAGE);
        };
        // A configured speed of 1.6 becomes a -2.4 modifier. A configured 4 strips the modifier
        // without adding one.
        double speed = switch (kind) {
            case SWORD -> RPCConfig.get(RPCConfig.SWORD_SPEED);
            case AXE -> RPCConfig.get(RPCConfig.AXE_SPEED);
            case PICKAXE -> RPCConfig.get(RPCConfig.PICKAXE_SPEED);
            case SHOVEL -> RPCConfig.get(RPCConfig.SHOVEL_SPEED);
            default -> RPCConfig.get(RPCConfig.HOE_SPEED);
        };
        set(event, Attributes.ATTACK_DAMAGE, Item.BASE_ATTACK_DAMAGE_ID, damage - 1.0,
                EquipmentSlotGroup.MAINHAND);
        set(event, Attributes.ATTACK_SPEED, Item.BASE_ATTACK_SPEED_ID, speed - 4.0,
                EquipmentSlotGroup.MAINHAND);

    }

    /** Replace semantics: strip by id, then add our value (0 = strip only). */
    private static void set(ItemAttributeModifierEvent event, Holder<Attribute> attribute,
            Identifier id, double amount, EquipmentSlotGroup group) {
        // Removal comes first so a modifier already under this id never stacks with ours. It
        // happens even when the amount is 0.
        event.removeModifier(attribute, id);
        // The check is for exactly 0.0. Any other value, including a negative one, is added.
        if (amount != 0) {
            event.addModifier(attribute,
                    new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE), group);
        }
    }

    /**
     * When the global generation has moved since this player was last seen, re-apply their
     * equipped rainbow gear as transient modifiers. The first sighting only records the
     * generation.
     */
    static void refreshIfStale(Player player) {
        // Read the volatile field once so the recorded value and the compared value are the same.
        int gen = generation;
        // The current generation is stored before any early return, so each change triggers at
        // most one reapply per player.
        Integer seen = SEEN.put(player.getUUID(), gen);
        // The null check must precede this comparison, because comparing a null Integer with an
        // int unboxes it and throws.
        if (seen != null && seen == gen) return;
        if (seen == null) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.getItemBySlot(slot);
            if (!(stack.getItem() instanceof RainbowGearItem gear)) continue;
            // Strip our known modifier ids off the player's attribute instances first.
            RainbowGearItem.Kind kind = gear.kind();
            // Only the slot its modifiers are for: elsewhere the same ids may be another item's.
            if (kind.armor ? !slot.isArmor() : slot != EquipmentSlot.MAINHAND) continue;
            // These ids must match what onAttributeModifiers writes for the same kind.
            Identifier[] ids = kind.armor
                    ? new Identifier[] {Identifier.withDefaultNamespace("armor." + armorName(kind))}
                    : new Identifier[] {
                            Item.BASE_ATTACK_DAMAGE_ID,
                            Item.BASE_ATTACK_SPEED_ID
                    };
            for (Holder<Attribute> attr : kind.armor
                    ? List.of(Attributes.ARMOR, Attributes.ARMOR_TOUGHNESS,
                            Attributes.KNOCKBACK_RESISTANCE)
                    : List.of(Attributes.ATTACK_DAMAGE, Attributes.ATTACK_SPEED)) {
                AttributeInstance inst = player.getAttributes().getInstance(attr);
                // A player without this attribute instance has nothing to strip.
                if (inst == null) continue;
                for (Identifier id : ids) inst.removeModifier(id);
            }
            // Then apply every modifier the item computes for this slot as a transient one,
            // replacing any existing modifier with the same id.
            stack.forEachModifier(slot, (attribute, modifier) -> {
                AttributeInstance instance = player.getAttributes().getInstance(attribute);
                if (instance == null) return;
                // Removing first lets the add succeed even when the modifier came from the item or
                // an earlier refresh.
                instance.removeModifier(modifier.id());
                instance.addTransientModifier(modifier);
            });
        }
    }

    /** Drop a player's generation record. */
    static void forget(Player player) {
        // Without this, the map keeps one entry per UUID ever seen. After removal, the next
        // refresh counts as a first sighting and reapplies nothing.
        SEEN.remove(player.getUUID());
    }

    /**
     * This must stay in step with the name switch in onAttributeModifiers.
     */
    private static String armorName(RainbowGearItem.Kind kind) {
        return switch (kind) {
            case HELMET -> "helmet";
            case CHESTPLATE -> "chestplate";
            case LEGGINGS -> "leggings";
            default -> "boots";
        };
    }
}
