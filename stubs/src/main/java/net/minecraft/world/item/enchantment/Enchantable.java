// Stand-in for the game's Enchantable component.
package net.minecraft.world.item.enchantment;

public record Enchantable(int value) {}
