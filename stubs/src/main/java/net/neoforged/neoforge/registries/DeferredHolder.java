// Stand-in for NeoForge's DeferredHolder: bound when its register fills.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private T value;

    protected DeferredHolder(Identifier id) {
        this.id = id;
    }

    void bind(T value) {
        this.value = value;
    }

    public Identifier getId() {
        return id;
    }

    @Override
    public T get() {
        // NeoForge resolves the value from its registry; here only bind() sets it.
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + id);
        return value;
    }
}
