// Stand-in for net.minecraft.client.renderer.LevelRenderer (Minecraft 1.21.1): every position is full bright.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public class LevelRenderer {
    public static int getLightColor(BlockAndTintGetter level, BlockPos pos) { return 15728880; }
}
