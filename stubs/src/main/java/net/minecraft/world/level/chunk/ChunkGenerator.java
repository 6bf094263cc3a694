// Stand-in for the game's ChunkGenerator; features receive it but the stand-in needs nothing from it.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {}
