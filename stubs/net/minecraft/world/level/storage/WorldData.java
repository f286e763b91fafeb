// Stand-in for net.minecraft.world.level.storage.WorldData (Minecraft 1.21.1).
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

public interface WorldData {
    ServerLevelData overworldData();

    default void setDifficulty(Difficulty d) { overworldData().setDifficulty(d); }
}
