// Stand-in for net.minecraft.world.entity.projectile.ThrowableProjectile (Minecraft 1.21.1).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) { this(type, level); setPos(x, y, z); }

    /**
     * Moves without gravity, drag or hit checks, unlike the game.
     */
    @Override
    public void tick() {
        super.tick();
        setPos(position().add(getDeltaMovement()));
    }
}
