// Stand-in for the game's DataComponentPatch: what a stack sets (a value) or removes (empty) beyond its item's defaults.
package net.minecraft.core.component;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class DataComponentPatch {
    private final Map<DataComponentType<?>, Optional<?>> changes;

    public DataComponentPatch(Map<DataComponentType<?>, Optional<?>> changes) {
        this.changes = Map.copyOf(changes);
    }

    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() {
        return changes.entrySet();
    }
}
