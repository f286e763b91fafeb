// Stand-in for net.minecraft.world.level.BlockAndTintGetter (Minecraft 1.21.1).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    /**
     * Scans blocks above, while vanilla compares sky light instead.
     */
    default boolean canSeeSky(BlockPos pos) {
        if (getBlockState(pos).isSolidRender(this, pos)) return false;
        for (int y = pos.getY() + 1; y < getMaxBuildHeight(); y++) {
            BlockPos p = new BlockPos(pos.getX(), y, pos.getZ());
            var s = getBlockState(p);
            if (!s.isAir() && !s.propagatesSkylightDown(this, p)) return false;
        }
        return true;
    }
}
