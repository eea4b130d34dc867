// Stand-in for Minecraft 1.20.1: a chunk; the stand-in's flat world has every chunk loaded.
package net.minecraft.world.level.chunk;

public class LevelChunk {
}
