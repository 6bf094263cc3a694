// Stand-in for the game's ContainerHelper: saves slots as an "Items" list of {Slot, stack}.
package net.minecraft.world;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private static final Codec<JsonArray> RAW = Codec.of(JsonElement::getAsJsonArray, a -> a);

    private ContainerHelper() {}

    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0
                ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items, boolean alwaysPut) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) continue;
            JsonObject o = ItemStack.CODEC.encode(items.get(i)).getAsJsonObject();
            // Stores Slot as a plain JSON int, where the game writes an NBT byte read back as 0 to
            // 255.
            o.addProperty("Slot", i);
            list.add(o);
        }
        if (alwaysPut || !list.isEmpty()) output.store("Items", RAW, list);
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (JsonElement e : input.read("Items", RAW).orElseGet(JsonArray::new)) {
            int slot = e.getAsJsonObject().get("Slot").getAsInt();
            if (slot >= 0 && slot < items.size()) items.set(slot, ItemStack.CODEC.decode(e));
        }
    }
}
