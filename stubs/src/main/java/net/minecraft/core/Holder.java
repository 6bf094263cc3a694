// Stand-in for the game's Holder: a registered value with its id.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface Holder<T> {
    T value();

    final class Reference<T> implements Holder<T> {
        private final Identifier id;
        private final T value;

        public Reference(Identifier id, T value) {
            this.id = id;
            this.value = value;
        }

        public Identifier id() {
            return id;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public String toString() {
            return "Reference{" + id + "}";
        }
    }
}
