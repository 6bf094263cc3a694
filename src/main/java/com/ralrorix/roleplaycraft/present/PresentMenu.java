/*
 * Backs the screen for a present: one centred row of present slots above the player's inventory.
 * On the server the row sits on the present's own container; on the client it sits on a blank
 * five-slot container sized from two values read off the open buffer, slot count first and then
 * stack limit. Opening and closing the menu call menuOpened and menuClosed when the container is a
 * PresentBlockEntity. Shift-click moves stacks between the row and the player inventory and never
 * puts a present inside a present.
 */
package com.ralrorix.roleplaycraft.present;

import com.ralrorix.roleplaycraft.registry.ModPresents;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class PresentMenu extends AbstractContainerMenu {
    private final Container container;
    private final int count;
    private final int limit;

    /** Client-side constructor (menu-type registry + RegistryFriendlyByteBuf). */
    public PresentMenu(int id, Inventory inventory, RegistryFriendlyByteBuf buf) {
        // The blank container always has MAX_SLOTS slots, so any clamped count fits. The buffer
        // must hold the slot count before the limit.
        this(id, inventory, new SimpleContainer(PresentKind.MAX_SLOTS),
                buf.readVarInt(), buf.readVarInt());
    }

    public PresentMenu(int id, Inventory inventory, Container container, int slots,
            int limit) {
        super(ModPresents.MENU.get(), id);
        this.container = container;
        // Out-of-range counts are pulled into 1..MAX_SLOTS, for example 7 becomes 5 and 0 becomes
        // 1. The limit is stored as given.
        this.count = Math.max(1, Math.min(PresentKind.MAX_SLOTS, slots));
        this.limit = limit;

        // Slots are 18 wide, so the row spans 18 * count and starts half of that left of 89. With
        // count 5, x0 is 44 and slots sit at 44..116; with count 1, x0 is 80.
        int x0 = 89 - 9 * this.count; // center the row: up to 5 cols wide
        for (int i = 0; i < this.count; i++) {
            addSlot(new PresentSlot(container, i, x0 + i * 18, 20, limit));
        }
        // Player slots are added after the present row, so menu indices 0..count-1 are always the
        // present and quickMoveStack splits on count.
        addStandardInventorySlots(inventory, 8, 51);
        // The client's SimpleContainer is not a block entity, so only the server-side present is
        // told a viewer arrived.
        if (container instanceof PresentBlockEntity be) be.menuOpened();
    }

    public int presentSlots() {
        return count;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Pairs with the menuOpened call in the constructor.
        if (container instanceof PresentBlockEntity be) be.menuClosed();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack moved = ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            moved = stack.copy();
            // A present slot empties into the player inventory, filling from the last slot
            // backwards.
            if (index < count) {
                if (!moveItemStackTo(stack, count, slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
            } else if (!PresentSlot.allowed(stack)
                    || !moveItemStackTo(stack, 0, count, false)) {
                return ItemStack.EMPTY;
            }
            if (stack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        // Returns the stack as it was before the move, or EMPTY when nothing could move.
        return moved;
    }

    /** Enforces the per-present stack limit and blocks nested presents. */
    static final class PresentSlot extends Slot {
        private final int limit;

        PresentSlot(Container container, int index, int x, int y, int limit) {
            super(container, index, x, y);
            this.limit = limit;
        }

        static boolean allowed(ItemStack stack) {
            return !(stack.getItem() instanceof PresentItem);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return allowed(stack);
        }

        @Override
        public int getMaxStackSize() {
            return limit;
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            // Takes the lower of the two caps. A limit of 16 holds 16 of an item that stacks to
            // 64, and a limit of 99 still holds only 16 ender pearls.
            return Math.min(limit, stack.getMaxStackSize());
        }
    }
}
