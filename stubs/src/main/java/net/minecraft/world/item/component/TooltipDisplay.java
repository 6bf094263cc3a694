// Stand-in for the game's TooltipDisplay component.
package net.minecraft.world.item.component;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;

/**
 * Has no whole-tooltip hide flag, unlike the game's.
 */
public record TooltipDisplay(Set<DataComponentType<?>> hidden) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(Set.of());

    public TooltipDisplay withHidden(DataComponentType<?> type, boolean hide) {
        Set<DataComponentType<?>> next = new HashSet<>(hidden);
        if (hide) next.add(type);
        else next.remove(type);
        return new TooltipDisplay(Set.copyOf(next));
    }
}
