// Stand-in for the game's ShapedRecipePattern: "pattern" rows and the "key" of their symbols (space = empty).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ShapedRecipePattern {
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = MapCodec.of(o -> {
        Map<Character, Ingredient> key = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("key").entrySet()) {
            if (e.getKey().length() != 1 || e.getKey().equals(" ")) throw new IllegalArgumentException("Invalid key entry: '" + e.getKey() + "'");
            key.put(e.getKey().charAt(0), Ingredient.CODEC.decode(e.getValue()));
        }
        List<String> rows = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("pattern")) rows.add(e.getAsString());
        return new ShapedRecipePattern(key, rows);
    }, (p, o) -> {
        JsonObject key = new JsonObject();
        p.key.forEach((c, ing) -> key.add(String.valueOf(c), Ingredient.CODEC.encode(ing)));
        JsonArray rows = new JsonArray();
        p.rows.forEach(rows::add);
        o.add("key", key);
        o.add("pattern", rows);
    });

    public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipePattern> STREAM_CODEC =
            StreamCodec.of((buf, p) -> ByteBufCodecs.fromCodec(MAP_CODEC.codec()).encode(buf, p),
                    buf -> ByteBufCodecs.fromCodec(MAP_CODEC.codec()).decode(buf));

    private final Map<Character, Ingredient> key;
    private final List<String> rows;
    private final List<Optional<Ingredient>> ingredients = new ArrayList<>();

    private ShapedRecipePattern(Map<Character, Ingredient> key, List<String> rows) {
        this.key = key;
        this.rows = rows;
        // Unlike the game, this stub does not limit the pattern to three rows of three, does not
        // reject key symbols the pattern never uses, and keeps blank rows and columns at the edges
        // instead of trimming them.
        if (rows.isEmpty() || rows.stream().anyMatch(r -> r.length() != rows.get(0).length())) {
            throw new IllegalArgumentException("Pattern must be a non-empty rectangle");
        }
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                if (c != ' ' && !key.containsKey(c)) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                ingredients.add(c == ' ' ? Optional.empty() : Optional.of(key.get(c)));
            }
        }
    }

    public int width() {
        return rows.get(0).length();
    }

    public int height() {
        return rows.size();
    }

    /** Row by row; empty where the pattern has a space. */
    public List<Optional<Ingredient>> ingredients() {
        return ingredients;
    }
}
