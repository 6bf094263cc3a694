// Stand-in for the game's Ingredient: an item id, a "#tag", or a list of item ids.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    public static final Codec<Ingredient> CODEC = Codec.of(json -> {
        if (json.isJsonPrimitive() && json.getAsString().startsWith("#")) {
            return new Ingredient(List.of(), TagKey.create(Registries.ITEM, Identifier.parse(json.getAsString().substring(1))));
        }
        List<Item> items = new ArrayList<>();
        // An empty array is accepted here and matches nothing; the game rejects it.
        if (json.isJsonArray()) for (JsonElement e : json.getAsJsonArray()) items.add(BuiltInRegistries.ITEM.byNameCodec().decode(e));
        else items.add(BuiltInRegistries.ITEM.byNameCodec().decode(json));
        return new Ingredient(items, null);
    }, ing -> {
        if (ing.tag != null) return new JsonPrimitive("#" + ing.tag.location());
        // Writes an array even for one item, where the game writes a bare id.
        JsonArray a = new JsonArray();
        for (Item item : ing.items) a.add(BuiltInRegistries.ITEM.getKey(item).toString());
        return a;
    });

    private final List<Item> items;
    private final TagKey<Item> tag;

    private Ingredient(List<Item> items, TagKey<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public boolean test(ItemStack stack) {
        if (stack.isEmpty()) return false;
        return tag != null ? tag.contains(BuiltInRegistries.ITEM.getKey(stack.getItem())) : items.contains(stack.getItem());
    }
}
