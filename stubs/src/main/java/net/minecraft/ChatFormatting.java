// Stand-in for the game's ChatFormatting.
package net.minecraft;

/**
 * Only three of the game's colours and styles are defined here.
 */
public enum ChatFormatting { RED, GRAY, GOLD }
