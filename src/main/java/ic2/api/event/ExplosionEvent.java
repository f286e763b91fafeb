/*
 * Describes an explosion about to happen: its level, position, power, the entity and living
 * igniter behind it, and its radiation and range values. Every field is final, so listeners can
 * read it or cancel it but not change it.
 */
package ic2.api.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/** Posted on NeoForge.EVENT_BUS before every IC2 explosion; cancelling it stops the explosion. */
public class ExplosionEvent extends Event implements ICancellableEvent {
    public final Level level;
    public final Entity entity;
    public final double x;
    public final double y;
    public final double z;
    public final double power;
    public final LivingEntity igniter;
    public final int radiationRange;
    public final double rangeLimit;

    /**
     * Stores each argument as given; no value is checked or defaulted.
     */
    public ExplosionEvent(Level level, Entity entity, double x, double y, double z, double power, LivingEntity igniter, int radiationRange, double rangeLimit) {
        this.level = level;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
        this.igniter = igniter;
        this.radiationRange = radiationRange;
        this.rangeLimit = rangeLimit;
    }
}
