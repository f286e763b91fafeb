// Stand-in for net.minecraft.server.level.ServerChunkCache (Minecraft 1.21.1).
package net.minecraft.server.level;

import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache {
    public final ChunkMap chunkMap = new ChunkMap();
    /**
     * Fresh random state, not taken from the chunk map as in the real cache.
     */
    private final RandomState randomState = new RandomState();

    public RandomState randomState() { return randomState; }
}
