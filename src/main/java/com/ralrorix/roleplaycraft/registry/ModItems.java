/*
 * Creates every item in the roleplaycraft namespace and adds each DeferredItem to ALL. The items
 * are plain items, rainbow armour and tools built from two shared materials, and a block item for
 * each entry in ModBlocks.ALL; present blocks get a PresentItem instead of a plain block item.
 * Static initializers run in textual order, so the order of declarations matters.
 */
package com.ralrorix.roleplaycraft.registry;

import com.ralrorix.roleplaycraft.RoleplayCraft;
import com.ralrorix.roleplaycraft.item.RainbowGearItem;
import com.ralrorix.roleplaycraft.present.PresentItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("roleplaycraft");

    /** Every item created through here. */
    public static final List<DeferredItem<? extends Item>> ALL = new ArrayList<>();

    private ModItems() {}

    /**
     * simple and gear add to ALL while these field initializers run. This works only because ALL
     * is assigned above them; declared further down, it would still be null at these calls.
     */
    public static final DeferredItem<Item> HEART = simple("heart");
    public static final DeferredItem<Item> LGBT_HEART = simple("lgbt_heart");
    public static final DeferredItem<Item> BROKEN_HEART = simple("broken_heart");
    public static final DeferredItem<Item> RAW_POOP = simple("raw_poop");
    public static final DeferredItem<Item> COOKED_POOP = simple("cooked_poop");

    public static final DeferredItem<Item> RAINBOW_INGOT = simple("rainbow_ingot");
    public static final DeferredItem<Item> LOVE_EMOJI = simple("loveemoji");

    public static final DeferredItem<Item> KISS_EMOJI = simple("kissemoji");
    public static final DeferredItem<Item> COOL_EMOJI = simple("coolemoji");
    public static final DeferredItem<Item> LEFT_LOVE = simple("left_love");
    public static final DeferredItem<Item> RIGHT_LOVE = simple("right_love");
    public static final DeferredItem<Item> LEFT_DESIRE = simple("left_desire");
    public static final DeferredItem<Item> RIGHT_DESIRE = simple("right_desire");
    public static final DeferredItem<Item> RAW_RAINBOW = simple("raw_rainbow");

    // ---------- Rainbow gear ----------
    public static final DeferredItem<RainbowGearItem> RAINBOW_HELMET = gear("rainbow_helmet",
            RainbowGearItem.Kind.HELMET, p -> p.humanoidArmor(ModItems.RAINBOW_ARMOR, ArmorType.HELMET));
    /**
     * The property lambdas name RAINBOW_ARMOR and RAINBOW_TOOL, which are declared below. They are
     * read only when the register runs the lambda, not while these fields are being initialized.
     */
    public static final DeferredItem<RainbowGearItem> RAINBOW_CHESTPLATE = gear("rainbow_chestplate",
            RainbowGearItem.Kind.CHESTPLATE, p -> p.humanoidArmor(ModItems.RAINBOW_ARMOR, ArmorType.CHESTPLATE));
    public static final DeferredItem<RainbowGearItem> RAINBOW_LEGGINGS = gear("rainbow_leggings",
            RainbowGearItem.Kind.LEGGINGS, p -> p.humanoidArmor(ModItems.RAINBOW_ARMOR, ArmorType.LEGGINGS));
    public static final DeferredItem<RainbowGearItem> RAINBOW_BOOTS = gear("rainbow_boots",
            RainbowGearItem.Kind.BOOTS, p -> p.humanoidArmor(ModItems.RAINBOW_ARMOR, ArmorType.BOOTS));
    public static final DeferredItem<RainbowGearItem> RAINBOW_SWORD = gear("rainbow_sword",
            RainbowGearItem.Kind.SWORD, p -> p.sword(ModItems.RAINBOW_TOOL, 9.0f, -2.2f));
    public static final DeferredItem<RainbowGearItem> RAINBOW_PICKAXE = gear("rainbow_pickaxe",
            RainbowGearItem.Kind.PICKAXE, p -> p.pickaxe(ModItems.RAINBOW_TOOL, 6.0f, -2.7f));
    public static final DeferredItem<RainbowGearItem> RAINBOW_AXE = gear("rainbow_axe",
            RainbowGearItem.Kind.AXE, p -> p.axe(ModItems.RAINBOW_TOOL, 11.0f, -2.9f));
    public static final DeferredItem<RainbowGearItem> RAINBOW_SHOVEL = gear("rainbow_shovel",
            RainbowGearItem.Kind.SHOVEL, p -> p.shovel(ModItems.RAINBOW_TOOL, 6.5f, -2.9f));
    public static final DeferredItem<RainbowGearItem> RAINBOW_HOE = gear("rainbow_hoe",
            RainbowGearItem.Kind.HOE, p -> p.hoe(ModItems.RAINBOW_TOOL, 1.0f, 0.0f));

    // ---------- Materials for tier definitions ----------
    public static final TagKey<Item> RAINBOW_REPAIR = TagKey.create(Registries.ITEM,
            RoleplayCraft.id("rainbow_repair_materials"));

    /**
     * Shared by all five rainbow tools; the 3000 passed here is the durability.
     */
    public static final ToolMaterial RAINBOW_TOOL = new ToolMaterial(
            BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 3000, 12.0f, 0.0f, 25, RAINBOW_REPAIR);

    /**
     * Shares the RAINBOW_REPAIR tag with the tool material and points at the "rainbow" equipment
     * asset for its worn textures.
     */
    public static final ArmorMaterial RAINBOW_ARMOR = new ArmorMaterial(50,
            defense(),
            25, SoundEvents.ARMOR_EQUIP_NETHERITE, 4.0f, 0.15f, RAINBOW_REPAIR,
            ResourceKey.create(EquipmentAssets.ROOT_ID, RoleplayCraft.id("rainbow")));

    // ---------- Block items ----------
    static {
        // Runs after every field above it is assigned. Block items take the path of the block's
        // id, so the block id and item id match.
        for (DeferredBlock<? extends Block> block : ModBlocks.ALL) {
            if (ModBlocks.PRESENTS.contains(block)) {
                // block.get() is called inside the factory, so the block is resolved only when the
                // item is built.
                ALL.add(ITEMS.registerItem(block.getId().getPath(),
                        p -> new PresentItem(block.get(), p)));
            } else {
                ALL.add(ITEMS.registerSimpleBlockItem(block));
            }
        }
    }

    /**
     * Protection per armour slot, keyed in an EnumMap. BODY also gets a value even though no
     * rainbow body item is registered here.
     */
    private static Map<ArmorType, Integer> defense() {
        Map<ArmorType, Integer> m = new EnumMap<>(ArmorType.class);
        m.put(ArmorType.BOOTS, 4);
        m.put(ArmorType.LEGGINGS, 7);
        m.put(ArmorType.CHESTPLATE, 9);
        m.put(ArmorType.HELMET, 4);
        m.put(ArmorType.BODY, 12);
        return m;
    }

    /**
     * Registers a plain item with default properties and records it in ALL.
     */
    private static DeferredItem<Item> simple(String name) {
        DeferredItem<Item> item = ITEMS.registerSimpleItem(name);
        ALL.add(item);
        return item;
    }

    private static DeferredItem<RainbowGearItem> gear(String name, RainbowGearItem.Kind kind,
            UnaryOperator<Item.Properties> props) {
        // The props operator adjusts the default properties before the item is built.
        DeferredItem<RainbowGearItem> item = ITEMS.registerItem(name,
                p -> new RainbowGearItem(kind, p), props);
        ALL.add(item);
        return item;
    }
}
