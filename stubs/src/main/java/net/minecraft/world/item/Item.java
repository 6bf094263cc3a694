// Stand-in for the game's Item: default components and attribute modifiers come from Item.Properties.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Util;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    public static final Identifier BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");

    private final ResourceKey<Item> id;
    private final DataComponentMap components;

    public Item(Properties properties) {
        this.id = properties.id;
        if (!properties.modifiers.isEmpty()) {
            properties.component(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(properties.modifiers));
        }
        this.components = properties.components.build();
    }

    @Override
    public Item asItem() {
        return this;
    }

    public DataComponentMap components() {
        return components;
    }

    public String getDescriptionId() {
        return Util.makeDescriptionId("item", id.location());
    }

    public int getMaxDamage(ItemStack stack) {
        return stack.getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // Always 1.0; the game reads the tool component's speed for the block.
        return 1.0F;
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        // Always false; the game checks the tool component's rules for the block.
        return false;
    }

    public boolean isFoil(ItemStack stack) {
        // Always false; the game's Item glints when the stack is enchanted.
        return false;
    }

    public boolean canBeHurtBy(ItemStack stack, DamageSource source) {
        // Always true; the game checks the damage-resistant component against the source.
        return true;
    }

    public void inventoryTick(ItemStack stack, ServerLevel level, Entity owner, EquipmentSlot slot) {}

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Always PASS; the game's Item also eats, equips or blocks by component.
        return InteractionResult.PASS;
    }

    public void onCraftedBy(ItemStack stack, Player player) {}

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> adder, TooltipFlag flag) {}

    @Override
    public String toString() {
        return id.location().toString();
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        private ResourceKey<Item> id;
        /**
         * Starts with only a stack size; the game's defaults also hold rarity, lore, enchantments
         * and repair cost.
         */
        private final DataComponentMap.Builder components = DataComponentMap.builder()
                .set(DataComponents.MAX_STACK_SIZE, 64);
        private final List<ItemAttributeModifiers.Entry> modifiers = new ArrayList<>();
        boolean blockDescriptionPrefix;

        /** As in the game, the item's model defaults to its id. */
        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return component(DataComponents.ITEM_MODEL, id.location());
        }

        public Properties useBlockDescriptionPrefix() {
            blockDescriptionPrefix = true;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.set(type, value);
            return this;
        }

        public Properties stacksTo(int max) {
            return component(DataComponents.MAX_STACK_SIZE, max);
        }

        public Properties durability(int max) {
            // Sets no DAMAGE component, which the game starts at 0 here.
            return component(DataComponents.MAX_DAMAGE, max).stacksTo(1);
        }

        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(type.getSlot());
            Identifier mid = Identifier.withDefaultNamespace("armor." + type.getName());
            modifiers.add(new ItemAttributeModifiers.Entry(Attributes.ARMOR,
                    new AttributeModifier(mid, material.defense().getOrDefault(type, 0), AttributeModifier.Operation.ADD_VALUE), group));
            modifiers.add(new ItemAttributeModifiers.Entry(Attributes.ARMOR_TOUGHNESS,
                    new AttributeModifier(mid, material.toughness(), AttributeModifier.Operation.ADD_VALUE), group));
            if (material.knockbackResistance() > 0) {
                modifiers.add(new ItemAttributeModifiers.Entry(Attributes.KNOCKBACK_RESISTANCE,
                        new AttributeModifier(mid, material.knockbackResistance(), AttributeModifier.Operation.ADD_VALUE), group));
            }
            // Adds no equippable or repairable component, unlike the game.
            return durability(type.getDurability(material.durability()))
                    .component(DataComponents.ENCHANTABLE, new Enchantable(material.enchantmentValue()));
        }

        /**
         * All tool kinds share this and get no tool, weapon or repairable component, unlike the
         * game.
         */
        private Properties tool(ToolMaterial material, float attackDamage, float attackSpeed) {
            modifiers.add(new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID,
                    attackDamage + material.attackDamageBonus(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
            modifiers.add(new ItemAttributeModifiers.Entry(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID,
                    attackSpeed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND));
            return durability(material.durability())
                    .component(DataComponents.ENCHANTABLE, new Enchantable(material.enchantmentValue()));
        }

        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties axe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties shovel(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }

        public Properties hoe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, attackDamage, attackSpeed);
        }
    }
}
