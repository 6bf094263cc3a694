// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from its fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(O value, com.google.gson.JsonObject o) {
        field.encode(getter.apply(value), o);
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }

    /**
     * Only groups of two or three fields exist here; DataFixerUpper's Instance groups up to
     * sixteen.
     */
    public static final class Instance<O> {
        public <F1, F2> P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new P2<>(f1, f2);
        }

        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }
    }

    public record P2<O, F1, F2>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
        public MapCodec<O> apply(Instance<O> i, BiFunction<F1, F2, O> ctor) {
            return MapCodec.of(o -> ctor.apply(f1.field.decode(o), f2.field.decode(o)),
                    (v, o) -> { f1.write(v, o); f2.write(v, o); });
        }
    }

    public record P3<O, F1, F2, F3>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
            RecordCodecBuilder<O, F3> f3) {
        public MapCodec<O> apply(Instance<O> i, Function3<F1, F2, F3, O> ctor) {
            return MapCodec.of(o -> ctor.apply(f1.field.decode(o), f2.field.decode(o), f3.field.decode(o)),
                    (v, o) -> { f1.write(v, o); f2.write(v, o); f3.write(v, o); });
        }
    }
}
