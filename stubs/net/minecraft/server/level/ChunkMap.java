// Stand-in for net.minecraft.server.level.ChunkMap (Minecraft 1.21.1).
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ChunkMap {
    /**
     * This does nothing here, while Minecraft resends these chunks' biomes to the players tracking
     * them.
     */
    public void resendBiomesForChunks(List<ChunkAccess> chunks) {}
}
