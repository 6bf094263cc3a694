// Stand-in for DataFixerUpper's Codec: encodes and decodes for real over Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    /** Throws IllegalArgumentException (or a Gson exception) on malformed input. */
    A decode(JsonElement json);

    JsonElement encode(A value);

    /**
     * Gson's getAs methods convert between JSON kinds, so the string "12" decodes as INT and the
     * number 5 as STRING; the game's JSON codecs report both as errors.
     */
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);
    Codec<Integer> INT = of(JsonElement::getAsInt, JsonPrimitive::new);
    Codec<Float> FLOAT = of(JsonElement::getAsFloat, JsonPrimitive::new);
    Codec<Boolean> BOOL = of(JsonElement::getAsBoolean, JsonPrimitive::new);

    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            public A decode(JsonElement json) { return decoder.apply(json); }
            public JsonElement encode(A value) { return encoder.apply(value); }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return MapCodec.of(o -> {
            if (!o.has(name)) throw new IllegalArgumentException("No key " + name);
            return self.decode(o.get(name));
        }, (v, o) -> o.add(name, self.encode(v)));
    }

    default Codec<List<A>> listOf() {
        return of(json -> {
            List<A> out = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) out.add(decode(e));
            return out;
        }, list -> {
            JsonArray a = new JsonArray();
            for (A v : list) a.add(encode(v));
            return a;
        });
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(json -> to.apply(decode(json)), b -> encode(from.apply(b)));
    }
}
