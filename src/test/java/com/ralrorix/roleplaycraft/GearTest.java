/*
 * Checks that rainbow gear takes its behaviour from the config: durability, mining speed and tier,
 * glint, fire resistance, enchantability, attribute modifiers, and the ore's drop rule. Values
 * change through ModTest.set, which also refreshes the stat caches. Some effects reach an item or
 * player only after a player tick, which the last test checks for worn gear.
 */
package com.ralrorix.roleplaycraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralrorix.roleplaycraft.config.RPCConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class GearTest extends ModTest {
    /**
     * Collects the modifiers a stack grants in one slot, keyed by the attribute id's path, such as
     * armor. A later modifier for the same attribute replaces an earlier one in the map.
     */
    private static Map<String, Double> modifiers(ItemStack stack, EquipmentSlot slot) {
        Map<String, Double> out = new HashMap<>();
        stack.forEachModifier(slot, (attribute, m) -> out.put(((net.minecraft.core.Holder.Reference<?>) attribute).id().getPath(), m.amount()));
        return out;
    }

    @Test
    void gearRulesFollowTheConfig() {
        ItemStack helmet = stack("roleplaycraft:rainbow_helmet", 1);
        ItemStack pickaxe = stack("roleplaycraft:rainbow_pickaxe", 1);
        // Defaults first, 550 for the helmet and 3000 for the pickaxe; changing the helmet value
        // alters the same stack's max damage at once, with no tick.
        assertEquals(550, helmet.getMaxDamage());
        assertEquals(3000, pickaxe.getMaxDamage());
        set(RPCConfig.HELMET_DURABILITY, 600);
        assertEquals(600, helmet.getMaxDamage());

        // 12.0 on the mod's ore; a present gets the plain 1.0.
        assertEquals(12.0f, pickaxe.getDestroySpeed(block("roleplaycraft:rainbow_ore")));
        assertEquals(1.0f, pickaxe.getDestroySpeed(block("roleplaycraft:basic_present")));
        // At the default tier the pickaxe can harvest obsidian. Dropping to iron takes that away
        // but keeps the mod's own ore, which the axe can never harvest.
        assertTrue(pickaxe.isCorrectToolForDrops(block("minecraft:obsidian")));
        set(RPCConfig.TOOL_MINING_TIER, RPCConfig.MiningTier.iron);
        assertFalse(pickaxe.isCorrectToolForDrops(block("minecraft:obsidian")));
        assertTrue(pickaxe.isCorrectToolForDrops(block("roleplaycraft:rainbow_ore")));
        assertFalse(stack("roleplaycraft:rainbow_axe", 1).isCorrectToolForDrops(block("roleplaycraft:rainbow_ore")));

        // Glint is off by default and turns on with GEAR_GLINT. Fire resistance is on by default:
        // lava can't hurt the helmet while cactus can, until GEAR_FIREPROOF is turned off.
        assertFalse(helmet.hasFoil());
        set(RPCConfig.GEAR_GLINT, true);
        assertTrue(helmet.hasFoil());
        DamageSource lava = new DamageSource(Identifier.withDefaultNamespace("lava"));
        assertFalse(helmet.canBeHurtBy(lava));
        assertTrue(helmet.canBeHurtBy(new DamageSource(Identifier.withDefaultNamespace("cactus"))));
        set(RPCConfig.GEAR_FIREPROOF, false);
        assertTrue(helmet.canBeHurtBy(lava));

        set(RPCConfig.ARMOR_ENCHANTABILITY, 30);
        // The new enchantability of 30 reaches the worn helmet only through the tick; the pickaxe
        // in inventory slot 3 keeps 25, so the armor setting leaves tools alone.
        alice.setItemSlot(EquipmentSlot.HEAD, helmet);
        alice.getInventory().setItem(3, pickaxe);
        alice.tick();
        assertEquals(30, helmet.get(DataComponents.ENCHANTABLE).value());
        assertEquals(25, pickaxe.get(DataComponents.ENCHANTABLE).value());
    }

    @Test
    void oreDropsRawRainbowOnlyForACorrectTool() {
        // With an empty hand the break succeeds but drops nothing, since the ore requires a
        // correct tool.
        level.setBlock(POS, block("roleplaycraft:rainbow_ore"), 3);
        assertTrue(alice.gameMode.destroyBlock(POS));
        assertTrue(level.drops.isEmpty());
        level.setBlock(POS, block("roleplaycraft:deepslate_rainbow_ore"), 3);
        alice.setItemSlot(EquipmentSlot.MAINHAND, stack("roleplaycraft:rainbow_pickaxe", 1));
        alice.gameMode.destroyBlock(POS);
        // With the pickaxe held, the deepslate ore yields exactly one raw rainbow.
        assertEquals("1 roleplaycraft:raw_rainbow", level.drops.get(0).toString());
    }

    @Test
    void statsComeFromTheConfigAsTotals() {
        // The helmet's defaults come out as totals: 4 armor, 4 toughness and 0.15 knockback
        // resistance, all in the head slot and none in the chest slot.
        assertEquals(Map.of("armor", 4.0, "armor_toughness", 4.0, "knockback_resistance", 0.15),
                modifiers(stack("roleplaycraft:rainbow_helmet", 1), EquipmentSlot.HEAD));
        assertEquals(Map.of(), modifiers(stack("roleplaycraft:rainbow_helmet", 1), EquipmentSlot.CHEST));
        Map<String, Double> sword = modifiers(stack("roleplaycraft:rainbow_sword", 1), EquipmentSlot.MAINHAND);
        assertEquals(9.0, sword.get("attack_damage"));
        // The speed modifier is the configured speed minus the base of 4, so -2.2 here; a
        // tolerance absorbs double rounding.
        assertEquals(-2.2, sword.get("attack_speed"), 1e-9);
        // The hoe's configured speed equals the base 4, so its speed modifier is stripped, not added as 0.
        assertEquals(List.of("attack_damage"), List.copyOf(modifiers(stack("roleplaycraft:rainbow_hoe", 1), EquipmentSlot.MAINHAND).keySet()));
        set(RPCConfig.BOOTS_DEFENSE, 0);
        // A defense of 0 leaves no armor modifier at all, rather than one with amount 0.
        assertFalse(modifiers(stack("roleplaycraft:rainbow_boots", 1), EquipmentSlot.FEET).containsKey("armor"));
    }

    @Test
    void wornGearIsReappliedOnTheTickAfterAConfigChange() {
        alice.setItemSlot(EquipmentSlot.HEAD, stack("roleplaycraft:rainbow_helmet", 1));
        alice.setItemSlot(EquipmentSlot.MAINHAND, stack("roleplaycraft:rainbow_sword", 1));
        // A tool in the off hand gives no modifiers there and must not strip the main hand's.
        alice.setItemSlot(EquipmentSlot.OFFHAND, stack("roleplaycraft:rainbow_pickaxe", 1));
        // The first tick applies the defaults, so the change below is seen as a change.
        alice.tick();
        assertEquals(4.0, alice.getAttributes().getInstance(Attributes.ARMOR).getValue());
        // Changes go through the command, and the next tick reapplies armor 10 and attack damage
        // 20 to the gear the player is wearing.
        cmd("roleplaycraft helmetDefense 10");
        cmd("roleplaycraft swordAttackDamage 20");
        alice.tick();
        assertEquals(10.0, alice.getAttributes().getInstance(Attributes.ARMOR).getValue());
        assertEquals(20.0, alice.getAttributes().getInstance(Attributes.ATTACK_DAMAGE).getValue());
    }
}
