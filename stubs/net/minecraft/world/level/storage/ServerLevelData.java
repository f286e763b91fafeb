// Stand-in for net.minecraft.world.level.storage.ServerLevelData (Minecraft 1.21.1).
package net.minecraft.world.level.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;

/**
 * A class here, an interface in Minecraft; setDifficulty discards its argument.
 */
public class ServerLevelData {
    private long gameTime, dayTime;
    private boolean raining;
    private BlockPos spawn = new BlockPos(0, 64, 0);

    public long getGameTime() { return gameTime; }
    public void setGameTime(long time) { gameTime = time; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public boolean isRaining() { return raining; }
    public void setRaining(boolean b) { raining = b; }
    public BlockPos getSpawnPos() { return spawn; }
    public void setDifficulty(Difficulty d) {}
}
