// Stand-in for NeoForge's WorldlyContainerWrapper: a hopper's or pipe's view of a container through one face.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

public class WorldlyContainerWrapper {
    private final WorldlyContainer container;
    private final Direction side;

    public WorldlyContainerWrapper(WorldlyContainer container, Direction side) {
        this.container = container;
        this.side = side;
    }

    /** How many slots this face exposes. */
    public int size() {
        return container.getSlotsForFace(side).length;
    }

    /** Takes up to {@code amount} from the face's {@code index}-th slot, if the container lets it. */
    public ItemStack extract(int index, int amount) {
        int[] slots = container.getSlotsForFace(side);
        if (index < 0 || index >= slots.length) return ItemStack.EMPTY;
        ItemStack cur = container.getItem(slots[index]);
        if (cur.isEmpty() || !container.canTakeItemThroughFace(slots[index], cur, side)) return ItemStack.EMPTY;
        ItemStack out = container.removeItem(slots[index], amount);
        container.setChanged();
        return out;
    }

    /** Puts as much of {@code stack} as fits into the face's {@code index}-th slot; returns the rest. */
    public ItemStack insert(int index, ItemStack stack) {
        int[] slots = container.getSlotsForFace(side);
        if (index < 0 || index >= slots.length || stack.isEmpty()) return stack;
        int slot = slots[index];
        if (!container.canPlaceItemThroughFace(slot, stack, side) || !container.canPlaceItem(slot, stack)) return stack;
        ItemStack cur = container.getItem(slot);
        if (!cur.isEmpty() && !ItemStack.isSameItemSameComponents(cur, stack)) return stack;
        int n = Math.min(stack.getCount(), container.getMaxStackSize(stack) - cur.getCount());
        if (n <= 0) return stack;
        ItemStack rest = stack.copy();
        container.setItem(slot, stack.copyWithCount(cur.getCount() + n));
        rest.shrink(n);
        container.setChanged();
        return rest;
    }
}
