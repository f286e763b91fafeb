// Stand-in for net.minecraft.world.phys.AABB (Minecraft 1.21.1).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Box with corners sorted on construction; equals compares with ==, so 0.0 matches -0.0 and NaN
 * never matches, unlike Minecraft, whose equals uses Double.compare.
 */
public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1); }

    public double getXsize() { return maxX - minX; }
    public double getYsize() { return maxY - minY; }
    public double getZsize() { return maxZ - minZ; }
    public double min(Direction.Axis a) { return a == Direction.Axis.X ? minX : a == Direction.Axis.Y ? minY : minZ; }
    public double max(Direction.Axis a) { return a == Direction.Axis.X ? maxX : a == Direction.Axis.Y ? maxY : maxZ; }

    public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AABB inflate(double v) { return inflate(v, v, v); }
    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public AABB move(BlockPos p) { return move(p.getX(), p.getY(), p.getZ()); }
    public AABB minmax(AABB o) { return new AABB(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ), Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ)); }
    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
        return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1;
    }
    public boolean intersects(AABB o) { return intersects(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ); }
    public boolean contains(double x, double y, double z) { return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ; }
    public boolean contains(Vec3 v) { return contains(v.x, v.y, v.z); }

    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double[] best = {1};
        Direction face = null;
        for (AABB b : boxes) {
            Direction f = b.move(pos).clipFace(from, to, best);
            if (f != null) face = f;
        }
        return face == null ? null : new BlockHitResult(from.add(to.subtract(from).scale(best[0])), face, pos, false);
    }

    private Direction clipFace(Vec3 from, Vec3 to, double[] best) {
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        Direction face = null;
        face = slab(face, best, from, dx, dy, dz, dx > 0 ? minX : maxX, 0, dx > 0 ? Direction.WEST : Direction.EAST);
        face = slab(face, best, from, dx, dy, dz, dy > 0 ? minY : maxY, 1, dy > 0 ? Direction.DOWN : Direction.UP);
        return slab(face, best, from, dx, dy, dz, dz > 0 ? minZ : maxZ, 2, dz > 0 ? Direction.NORTH : Direction.SOUTH);
    }

    private Direction slab(Direction face, double[] best, Vec3 o, double dx, double dy, double dz, double plane, int axis, Direction side) {
        double d = axis == 0 ? dx : axis == 1 ? dy : dz;
        if (d * d < 1e-14) return face;
        double t = ((axis == 0 ? plane - o.x : axis == 1 ? plane - o.y : plane - o.z)) / d;
        if (t <= 0 || t >= best[0]) return face;
        double x = o.x + dx * t, y = o.y + dy * t, z = o.z + dz * t, e = 1e-7;
        boolean in = (axis == 0 || x >= minX - e && x <= maxX + e) && (axis == 1 || y >= minY - e && y <= maxY + e) && (axis == 2 || z >= minZ - e && z <= maxZ + e);
        if (!in) return face;
        best[0] = t;
        return side;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ;
    }
    @Override
    public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }
    @Override
    public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
