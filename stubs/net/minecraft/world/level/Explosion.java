// Stand-in for net.minecraft.world.level.Explosion (Minecraft 1.21.1): an explosion's source, centre and radius; explode() casts the vanilla rays through block resistance and hurts entities, finalizeExplosion() drops and removes the blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = blockInteraction;
    }

    public Level level() { return level; }
    public Vec3 center() { return new Vec3(x, y, z); }
    public float radius() { return radius; }
    public Entity getDirectSourceEntity() { return source; }
    public LivingEntity getIndirectSourceEntity() { return source instanceof LivingEntity l ? l : null; }

    public List<BlockPos> getToBlow() { return toBlow; }

    public void explode() {
        Set<BlockPos> set = new HashSet<>();
        for (int i = 0; i < 16; i++)
            for (int j = 0; j < 16; j++)
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
                    double dx = i / 15.0 * 2 - 1, dy = j / 15.0 * 2 - 1, dz = k / 15.0 * 2 - 1, len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= len; dy /= len; dz /= len;
                    double px = x, py = y, pz = z;
                    for (float f = radius * (0.7f + level.random.nextFloat() * 0.6f); f > 0; f -= 0.22500001f) {
                        BlockPos p = BlockPos.containing(px, py, pz);
                        if (level.isOutsideBuildHeight(p)) break;
                        BlockState s = level.getBlockState(p);
                        if (!s.isAir() || !s.getFluidState().isEmpty())
                            f -= (Math.max(s.getExplosionResistance(level, p, this), s.getFluidState().isEmpty() ? 0 : 100) + 0.3f) * 0.3f;
                        if (f > 0 && !s.isAir()) set.add(p);
                        px += dx * 0.3; py += dy * 0.3; pz += dz * 0.3;
                    }
                }
        toBlow.addAll(set);
        double r2 = radius * 2;
        AABB box = new AABB(x - r2 - 1, y - r2 - 1, z - r2 - 1, x + r2 + 1, y + r2 + 1, z + r2 + 1);
        for (Entity e : level.getEntities(source, box)) {
            double d = Math.sqrt(e.distanceToSqr(x, y, z)) / r2;
            if (d > 1) continue;
            double impact = 1 - d;
            e.hurt(level.damageSources().explosion(source, getIndirectSourceEntity()), (float) ((impact * impact + impact) / 2 * 7 * r2 + 1));
        }
    }

    public void finalizeExplosion(boolean spawnParticles) {
        if (blockInteraction == BlockInteraction.KEEP || level.isClientSide) return;
        for (BlockPos p : toBlow) {
            BlockState s = level.getBlockState(p);
            if (s.isAir()) continue;
            if (level instanceof ServerLevel sl && s.getBlock().dropFromExplosion(this))
                for (ItemStack drop : Block.getDrops(s, sl, p, level.getBlockEntity(p), source, ItemStack.EMPTY))
                    if (blockInteraction != BlockInteraction.DESTROY_WITH_DECAY || level.random.nextFloat() < 1 / radius) Block.popResource(level, p, drop);
            s.onBlockExploded(level, p, this);
        }
    }

    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK }
}
