// Stand-in for the game's Registry: id to value, in registration order.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Accepted at any time here; the game's registries refuse new entries once frozen.
     */
    public Holder.Reference<T> register(Identifier id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        Holder.Reference<T> ref = new Holder.Reference<>(id, value);
        byId.put(id, ref);
        // A value already registered moves to the new id; the game rejects a duplicate value.
        byValue.put(value, id);
        return ref;
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> ref = byId.get(id);
        return ref == null ? null : ref.value();
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    /** Reads and writes values by their id; an unknown id fails to decode. */
    public Codec<T> byNameCodec() {
        return Identifier.CODEC.xmap(id -> {
            T v = getValue(id);
            if (v == null) throw new IllegalArgumentException("Unknown registry key in " + key.location() + ": " + id);
            return v;
        }, this::getKey);
    }
}
