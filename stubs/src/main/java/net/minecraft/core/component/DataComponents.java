// Stand-in for the game's DataComponents: the vanilla components the mod and the stand-in use.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantable;

public final class DataComponents {
    private DataComponents() {}

    public static final DataComponentType<Integer> MAX_STACK_SIZE =
            register("max_stack_size", DataComponentType.<Integer>builder().persistent(Codec.INT));
    public static final DataComponentType<Identifier> ITEM_MODEL =
            register("item_model", DataComponentType.<Identifier>builder().persistent(Identifier.CODEC));
    public static final DataComponentType<Integer> MAX_DAMAGE =
            register("max_damage", DataComponentType.<Integer>builder().persistent(Codec.INT));
    /**
     * Saved as a bare int here; the game writes an object with a value field and requires it
     * positive.
     */
    public static final DataComponentType<Enchantable> ENCHANTABLE = register("enchantable",
            DataComponentType.<Enchantable>builder().persistent(Codec.INT.xmap(Enchantable::new, Enchantable::value)));
    /**
     * These three get no codec, so stacks here don't save them; the game saves all three.
     */
    public static final DataComponentType<TooltipDisplay> TOOLTIP_DISPLAY =
            register("tooltip_display", DataComponentType.builder());
    public static final DataComponentType<ItemContainerContents> CONTAINER =
            register("container", DataComponentType.builder());
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS =
            register("attribute_modifiers", DataComponentType.builder());

    private static <T> DataComponentType<T> register(String name, DataComponentType.Builder<T> builder) {
        DataComponentType<T> type = builder.build();
        BuiltInRegistries.registry(Registries.DATA_COMPONENT_TYPE).register(Identifier.withDefaultNamespace(name), type);
        return type;
    }
}
