// Stand-in for net.minecraft.world.level.WorldGenLevel (Minecraft 1.21.1): the level a feature is placed into (here: the ServerLevel itself).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface WorldGenLevel extends LevelAccessor {
    ServerLevel getLevel();

    default long getSeed() { return 0; }
}
