// Stand-in for the game's Prediction flag.
package net.minecraft.util;

public enum Prediction { SERVER_ONLY, PREDICTED }
