// Stand-in for DataFixerUpper's MapCodec: the fields of one JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Reads and writes Gson JsonObjects directly, unlike DataFixerUpper's MapCodec, which works
 * through DynamicOps and returns DataResult.
 */
public interface MapCodec<A> {
    A decode(JsonObject object);

    void encode(A value, JsonObject object);

    static <A> MapCodec<A> of(Function<JsonObject, A> decoder, BiConsumer<A, JsonObject> encoder) {
        return new MapCodec<>() {
            public A decode(JsonObject object) { return decoder.apply(object); }
            public void encode(A value, JsonObject object) { encoder.accept(value, object); }
        };
    }

    static <A> MapCodec<A> unit(A value) {
        return of(o -> value, (v, o) -> {});
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    default Codec<A> codec() {
        return Codec.of(json -> decode(json.getAsJsonObject()), v -> {
            JsonObject o = new JsonObject();
            encode(v, o);
            return o;
        });
    }
}
