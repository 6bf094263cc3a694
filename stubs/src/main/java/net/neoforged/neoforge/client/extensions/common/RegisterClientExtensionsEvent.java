// Stand-in for NeoForge's RegisterClientExtensionsEvent; what is registered is kept for IClientItemExtensions.of.
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterClientExtensionsEvent extends Event {
    static final Map<Item, IClientItemExtensions> ITEMS = new ConcurrentHashMap<>();

    public void registerItem(IClientItemExtensions extensions, Item... items) {
        // Repeats silently overwrite; NeoForge throws on a duplicate.
        for (Item item : items) ITEMS.put(item, extensions);
    }
}
