// Stand-in for net.minecraft.world.phys.shapes.VoxelShape (Minecraft 1.21.1).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Box list, not Minecraft's voxel grid; clip skips only zero-length rays and tests the start
 * point, not 0.001 along.
 */
public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }

    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB r = boxes.get(0);
        for (AABB b : boxes) r = r.minmax(b);
        return r;
    }

    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        if (isEmpty() || from.equals(to)) return null;
        Vec3 local = from.subtract(pos.getX(), pos.getY(), pos.getZ());
        Vec3 dir = to.subtract(from);
        for (AABB b : boxes)
            if (b.contains(local)) return new BlockHitResult(from.add(dir.scale(0.001)), Direction.getNearest(dir.x, dir.y, dir.z).getOpposite(), pos, true);
        return AABB.clip(boxes, from, to, pos);
    }
}
