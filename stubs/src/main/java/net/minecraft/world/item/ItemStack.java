// Stand-in for the game's ItemStack: an item, a count and the stack's own data components.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

public final class ItemStack implements DataComponentGetter {
    public static final ItemStack EMPTY = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("air")), 0);

    /** {"id", "count", "components": {id: value}} for the components that are saved. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<ItemStack> CODEC = Codec.of(json -> {
        JsonObject o = json.getAsJsonObject();
        Item item = BuiltInRegistries.ITEM.byNameCodec().decode(o.get("id"));
        // Count isn't range-checked; the game's codec accepts only 1 to 99.
        ItemStack stack = new ItemStack(item, o.has("count") ? o.get("count").getAsInt() : 1);
        if (o.has("components")) {
            Registry<DataComponentType<?>> types = BuiltInRegistries.registry(Registries.DATA_COMPONENT_TYPE);
            for (Map.Entry<String, com.google.gson.JsonElement> e : o.getAsJsonObject("components").entrySet()) {
                DataComponentType type = types.byNameCodec().decode(new com.google.gson.JsonPrimitive(e.getKey()));
                stack.set(type, type.codec().decode(e.getValue()));
            }
        }
        return stack;
    }, stack -> {
        JsonObject o = new JsonObject();
        o.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
        o.addProperty("count", stack.count);
        JsonObject comps = new JsonObject();
        Registry<DataComponentType<?>> types = BuiltInRegistries.registry(Registries.DATA_COMPONENT_TYPE);
        stack.getComponentsPatch().entrySet().forEach(e -> {
            Codec codec = e.getKey().codec();
            if (codec != null && e.getValue().isPresent()) {
                comps.add(types.getKey(e.getKey()).toString(), codec.encode(e.getValue().get()));
            }
        });
        if (comps.size() > 0) o.add("components", comps);
        return o;
    });

    /**
     * Goes through the JSON form; the game writes the count, item id and component patch as
     * binary.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = ByteBufCodecs.fromCodec(CODEC);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        this.components = new LinkedHashMap<>(this.item.components().asMap());
    }

    public Item getItem() {
        return isEmpty() ? EMPTY.item : item;
    }

    public boolean isEmpty() {
        return count <= 0 || "minecraft:air".equals(item.toString());
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void grow(int n) {
        count += n;
    }

    public void shrink(int n) {
        count -= n;
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, n);
        c.components.clear();
        c.components.putAll(components);
        return c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    /** The components that differ from the item's defaults, and the defaults that were removed. */
    public DataComponentPatch getComponentsPatch() {
        Map<DataComponentType<?>, Optional<?>> changes = new LinkedHashMap<>();
        components.forEach((type, value) -> {
            if (!Objects.equals(item.components().get(type), value)) changes.put(type, Optional.of(value));
        });
        item.components().asMap().keySet().forEach(type -> {
            if (!components.containsKey(type)) changes.put(type, Optional.empty());
        });
        return new DataComponentPatch(changes);
    }

    public void applyComponents(DataComponentPatch patch) {
        patch.entrySet().forEach(e -> {
            if (e.getValue().isPresent()) components.put(e.getKey(), e.getValue().get());
            else components.remove(e.getKey());
        });
    }

    public void applyComponents(DataComponentMap map) {
        components.putAll(map.asMap());
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public int getMaxDamage() {
        return item.getMaxDamage(this);
    }

    public float getDestroySpeed(BlockState state) {
        return item.getDestroySpeed(this, state);
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return item.isCorrectToolForDrops(this, state);
    }

    public boolean hasFoil() {
        return item.isFoil(this);
    }

    public boolean canBeHurtBy(DamageSource source) {
        return item.canBeHurtBy(this, source);
    }

    public void inventoryTick(ServerLevel level, Entity owner, EquipmentSlot slot) {
        item.inventoryTick(this, level, owner, slot);
    }

    public void onCraftedBy(Player player) {
        item.onCraftedBy(this, player);
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        // Only the name key and the item's own hover text; the game also adds custom name, rarity
        // colour, enchantment and attribute lines.
        lines.add(Component.translatable(item.getDescriptionId()));
        item.appendHoverText(this, context, getOrDefault(DataComponents.TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT), lines::add, flag);
        return lines;
    }

    /** The item's modifiers for this slot, after ItemAttributeModifierEvent listeners have changed them. */
    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        // Adds no enchantment attribute effects, which the game applies after the item's own
        // modifiers.
        ItemAttributeModifiers defaults = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of()));
        ItemAttributeModifierEvent event = NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(this, defaults));
        for (ItemAttributeModifiers.Entry e : event.getModifiers()) {
            if (e.slot().test(slot)) action.accept(e.attribute(), e.modifier());
        }
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && (a.isEmpty() && b.isEmpty() || a.components.equals(b.components));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
