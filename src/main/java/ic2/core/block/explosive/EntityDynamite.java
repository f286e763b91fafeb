/*
 * A thrown or dropped dynamite stick that flies under gravity and drag, stopping at the first
 * block on its path. Sticky sticks stay fixed there and burn faster. When the fuse runs out the
 * entity is discarded and a PointExplosion is set off at its position, credited to its owner if
 * that owner is living.
 */
package ic2.core.block.explosive;

import ic2.core.ref.Ic2Entities;
import ic2.core.ref.Ic2Items;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A lit dynamite stick: burns its fuse (sticky ones stick where they land), then a PointExplosion. */
public class EntityDynamite extends ThrowableItemProjectile {
    /**
     * Fuse in ticks; 100 stays unless the creator sets it, as BlockDynamite.ignite does.
     */
    public int fuse = 100;
    public boolean sticky;
    /**
     * Set only when a sticky stick hits a block, and never cleared afterwards.
     */
    private boolean stuck;

    public EntityDynamite(EntityType<EntityDynamite> type, Level level) {
        super(type, level);
    }

    public EntityDynamite(Level level, double x, double y, double z, boolean sticky) {
        super(Ic2Entities.DYNAMITE.get(), x, y, z, level);
        this.sticky = sticky;
    }

    @Override
    protected Item getDefaultItem() {
        return sticky ? Ic2Items.STICKY_DYNAMITE.get() : Ic2Items.DYNAMITE.get();
    }

    /** Flies until it hits a block; a sticky stick stays there, burning its fuse four times as fast. */
    @Override
    public void tick() {
        baseTick();
        if (this.stuck) {
            // Together with the decrement below, a stuck stick loses 4 fuse points per tick
            // instead of 1.
            this.fuse -= 3;
        } else {
            Vec3 from = position();
            Vec3 to = from.add(getDeltaMovement());
            // Traces this tick's motion against block outlines, ignoring fluids, so the stick
            // stops at the first surface on its path instead of moving through it.
            BlockHitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this));
            if (hit.getType() == HitResult.Type.MISS) {
                setPos(to);
                // Drag of 0.99 and gravity of 0.04 are applied after the move and take effect on
                // the next tick.
                setDeltaMovement(getDeltaMovement().scale(0.99).add(0.0, isNoGravity() ? 0.0 : -0.04, 0.0));
            } else {
                setPos(hit.getLocation());
                setDeltaMovement(Vec3.ZERO);
                // A non-sticky stick also stops here but is not stuck, so on later ticks gravity
                // can move it again.
                this.stuck = this.sticky;
            }
        }
        if (--this.fuse <= 0) {
            discard();
            // Only a living owner is credited to the explosion; any other owner becomes null.
            LivingEntity owner = getOwner() instanceof LivingEntity living ? living : null;
            PointExplosion.explode(level(), this, owner, getX(), getY(), getZ(), 1.0F, 1.0F, 20);
        }
    }
}
