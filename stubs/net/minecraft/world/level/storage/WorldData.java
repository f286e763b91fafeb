// Stand-in for net.minecraft.world.level.storage.WorldData (Minecraft 1.21.1): the save's data, here just the overworld's level data.
package net.minecraft.world.level.storage;

import net.minecraft.world.Difficulty;

public interface WorldData {
    ServerLevelData overworldData();

    default Difficulty getDifficulty() { return overworldData().getDifficulty(); }
    default void setDifficulty(Difficulty d) { overworldData().setDifficulty(d); }
}
