// Stand-in for net.minecraft.world.level.BlockGetter (Minecraft 1.21.1).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockEntity getBlockEntity(BlockPos pos);

    BlockState getBlockState(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    /**
     * Fixed bounds from -64 up to 320, while vanilla reads them from the dimension type.
     */
    default int getHeight() { return 384; }
    default int getMinBuildHeight() { return -64; }
    default int getMaxBuildHeight() { return getMinBuildHeight() + getHeight(); }
    default boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }

    default BlockHitResult clip(ClipContext ctx) {
        Vec3 a = ctx.getFrom(), b = ctx.getTo();
        Vec3 d = b.subtract(a);
        BlockHitResult miss = BlockHitResult.miss(b, Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(b.x, b.y, b.z));
        if (a.equals(b)) return miss;
        int x = Mth.floor(a.x), y = Mth.floor(a.y), z = Mth.floor(a.z);
        int sx = (int) Math.signum(d.x), sy = (int) Math.signum(d.y), sz = (int) Math.signum(d.z);
        double tdx = sx == 0 ? Double.MAX_VALUE : sx / d.x, tdy = sy == 0 ? Double.MAX_VALUE : sy / d.y, tdz = sz == 0 ? Double.MAX_VALUE : sz / d.z;
        double tx = tdx * (sx > 0 ? 1 - Mth.frac(a.x) : Mth.frac(a.x)), ty = tdy * (sy > 0 ? 1 - Mth.frac(a.y) : Mth.frac(a.y)), tz = tdz * (sz > 0 ? 1 - Mth.frac(a.z) : Mth.frac(a.z));
        // Gives up after 1024 cells and returns a miss, while vanilla walks the whole segment.
        for (int i = 0; i < 1024; i++) {
            BlockPos p = new BlockPos(x, y, z);
            BlockState state = getBlockState(p);
            FluidState fluid = getFluidState(p);
            BlockHitResult hb = ctx.getBlockShape(state, this, p).clip(a, b, p);
            BlockHitResult hf = ctx.getFluidShape(fluid, this, p).clip(a, b, p);
            BlockHitResult hit = hb == null ? hf : hf == null ? hb : a.distanceToSqr(hb.getLocation()) <= a.distanceToSqr(hf.getLocation()) ? hb : hf;
            if (hit != null) return hit;
            if (tx > 1 && ty > 1 && tz > 1) break;
            if (tx < ty && tx < tz) { x += sx; tx += tdx; } else if (ty < tz) { y += sy; ty += tdy; } else { z += sz; tz += tdz; }
        }
        return miss;
    }
}
