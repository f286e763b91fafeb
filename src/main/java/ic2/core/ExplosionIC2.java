package ic2.core;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** An IC2 blast: posts an ExplosionEvent, then breaks blocks, drops them with dropRate and hurts (Nuclear: irradiates) entities. */
public class ExplosionIC2 {
    public enum Type { Normal, Heat, Electrical, Nuclear }

    public final Level level;
    public final Entity entity;
    public final double x, y, z;
    public final float power, dropRate;
    public final Type type;
    public final LivingEntity igniter;
    public final int radiationRange;

    public ExplosionIC2(Level level, Entity entity, double x, double y, double z, float power, float dropRate, Type type, LivingEntity igniter, int radiationRange) {
        this.level = level;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.dropRate = dropRate;
        this.type = type;
        this.igniter = igniter;
        this.radiationRange = radiationRange;
    }

    public void doExplosion() {
        throw new UnsupportedOperationException("TODO");
    }
}
