// Stand-in for the game's player Inventory: 36 slots, slot 0 held in the main hand.
package net.minecraft.world.entity.player;

import net.minecraft.util.Prediction;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    public ItemStack getSelectedItem() {
        // Always slot 0; the game returns the selected hotbar slot.
        return getItem(0);
    }

    /** Merges into matching stacks, then fills empty slots; what is left stays in {@code stack}. */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack cur = getItem(i);
                if (pass == 0 && !cur.isEmpty() && ItemStack.isSameItemSameComponents(cur, stack)) {
                    int move = Math.min(stack.getCount(), getMaxStackSize(cur) - cur.getCount());
                    if (move > 0) {
                        cur.grow(move);
                        stack.shrink(move);
                    }
                } else if (pass == 1 && cur.isEmpty()) {
                    setItem(i, stack.split(Math.min(stack.getCount(), getMaxStackSize(stack))));
                }
            }
        }
        return stack.isEmpty();
    }

    /** Whatever does not fit drops at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
        if (!add(stack)) player.drop(stack, false, prediction);
    }
}
