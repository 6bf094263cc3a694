// Stand-in for NeoForge's Capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.transfer.item.WorldlyContainerWrapper;

public final class Capabilities {
    private Capabilities() {}

    public static final class Item {
        private Item() {}

        public static final BlockCapability<WorldlyContainerWrapper, Direction> BLOCK = new BlockCapability<>();
    }
}
