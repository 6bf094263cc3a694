/*
 * Fixes each item's behaviour by its Kind, which every override reads to choose between per-piece
 * and shared config values. The mineable tag turns on the custom mining speed and drop rules;
 * kinds without one fall back to the plain Item behaviour. incorrectFor turns the configured
 * mining tier into the vanilla tag that isCorrectToolForDrops tests. inventoryTick copies the
 * configured enchantability onto the stack itself, so that value takes effect only once the stack
 * has been ticked in an inventory.
 */
package com.ralrorix.roleplaycraft.item;

import com.ralrorix.roleplaycraft.config.RPCConfig;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * The Rainbow set: armor pieces and tools whose durability, mining speed, mining tier,
 * glint, fire resistance and enchantability are read from {@link RPCConfig} each time
 * they are needed.
 */
public class RainbowGearItem extends Item {

    /**
     * The armor flag picks the armor or the tool enchantability key; mineable is null for the four
     * armor pieces and the sword.
     */
    public enum Kind {
        HELMET(true, null),
        CHESTPLATE(true, null),
        LEGGINGS(true, null),
        BOOTS(true, null),
        SWORD(false, null),
        PICKAXE(false, BlockTags.MINEABLE_WITH_PICKAXE),
        AXE(false, BlockTags.MINEABLE_WITH_AXE),
        SHOVEL(false, BlockTags.MINEABLE_WITH_SHOVEL),
        HOE(false, BlockTags.MINEABLE_WITH_HOE);

        public final boolean armor;
        public final @Nullable TagKey<Block> mineable;

        Kind(boolean armor, @Nullable TagKey<Block> mineable) {
            this.armor = armor;
            this.mineable = mineable;
        }
    }

    private final Kind kind;

    public RainbowGearItem(Kind kind, Properties properties) {
        super(properties);
        this.kind = kind;
    }

    /** The piece kind of this item. */
    public Kind kind() {
        return kind;
    }

    /**
     * Each armor piece has its own durability key, while the sword and all four tools share
     * TOOL_DURABILITY.
     */
    public int getMaxDamage(ItemStack stack) {
        return switch (kind) {
            case HELMET -> RPCConfig.get(RPCConfig.HELMET_DURABILITY);
            case CHESTPLATE -> RPCConfig.get(RPCConfig.CHESTPLATE_DURABILITY);
            case LEGGINGS -> RPCConfig.get(RPCConfig.LEGGINGS_DURABILITY);
            case BOOTS -> RPCConfig.get(RPCConfig.BOOTS_DURABILITY);
            default -> RPCConfig.get(RPCConfig.TOOL_DURABILITY);
        };
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // For example, a pickaxe on a block tagged mineable-with-pickaxe returns the configured
        // speed, and on any other block it returns 1.0.
        if (kind.mineable != null) {
            // Configured speed on blocks this tool mines, the bare-hand rate elsewhere.
            return state.is(kind.mineable) ? RPCConfig.get(RPCConfig.TOOL_MINING_SPEED).floatValue() : 1.0F;
        }
        // Armor and the sword keep the default Item speed.
        return super.getDestroySpeed(stack, state);
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        // With tier iron, a block tagged both mineable-with-pickaxe and incorrect-for-iron gives
        // false for a pickaxe.
        if (kind.mineable != null) {
            // Drops only from this tool's blocks that the configured tier may harvest.
            return state.is(kind.mineable)
                && !state.is(incorrectFor(RPCConfig.get(RPCConfig.TOOL_MINING_TIER)));
        }
        return super.isCorrectToolForDrops(stack, state);
    }

    /** The block tag of every block the given tier cannot harvest. */
    public static TagKey<Block> incorrectFor(
        RPCConfig.MiningTier tier
    ) {
        // The switch has no default branch, so a new MiningTier constant fails to compile until it
        // gets a case here.
        return switch (tier) {
            case wood -> BlockTags.INCORRECT_FOR_WOODEN_TOOL;
            case stone -> BlockTags.INCORRECT_FOR_STONE_TOOL;
            case copper -> BlockTags.INCORRECT_FOR_COPPER_TOOL;
            case iron -> BlockTags.INCORRECT_FOR_IRON_TOOL;
            case diamond -> BlockTags.INCORRECT_FOR_DIAMOND_TOOL;
            case gold -> BlockTags.INCORRECT_FOR_GOLD_TOOL;
            case netherite -> BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
        };
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // With glint on in the config, every stack shines; otherwise the usual foil rule decides.
        return RPCConfig.get(RPCConfig.GEAR_GLINT) || super.isFoil(stack);
    }

    @Override
    public boolean canBeHurtBy(ItemStack stack, DamageSource source) {
        // Only fire-tagged damage is blocked, and only while fireproofing is on; all other damage
        // goes to the superclass.
        if (RPCConfig.get(RPCConfig.GEAR_FIREPROOF) && source.is(DamageTypeTags.IS_FIRE)) {
            return false;
        }
        return super.canBeHurtBy(stack, source);
    }

    /** Keeps the stack's enchantable component in line with the configured value,
     *  writing it only when it differs. */
    public void inventoryTick(ItemStack stack, ServerLevel level, Entity owner, @Nullable EquipmentSlot slot) {
        // Armor pieces use the armor key; the sword and all tools use the tool key.
        int want = kind.armor
            ? RPCConfig.get(RPCConfig.ARMOR_ENCHANTABILITY)
            : RPCConfig.get(RPCConfig.TOOL_ENCHANTABILITY);
        Enchantable current = stack.get(DataComponents.ENCHANTABLE);
        // A stack with no component, or one with a different value, is rewritten; a matching one
        // is left untouched on each tick.
        if (current == null || current.value() != want) {
            stack.set(DataComponents.ENCHANTABLE, new Enchantable(want));
        }
    }
}
