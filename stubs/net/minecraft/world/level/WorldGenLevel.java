// Stand-in for net.minecraft.world.level.WorldGenLevel (Minecraft 1.21.1).
package net.minecraft.world.level;

public interface WorldGenLevel extends LevelAccessor {
}
