// Stand-in for net.minecraft.server.level.ServerChunkCache (Minecraft 1.21.1): chunk source of a ServerLevel (world-gen state and chunk map only).
package net.minecraft.server.level;

import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    public final ChunkMap chunkMap = new ChunkMap();
    private final RandomState randomState = new RandomState();

    public RandomState randomState() { return randomState; }
}
