/*
 * Laser projectile that runs on the server. Each tick it traces one step along its motion, paying
 * power for air or for a block it breaks, and it ends once range, power or its break count runs
 * out. Range, power, the break budget, the owner and the flags are public fields; at their default
 * zeros the first tick discards the entity. smelt is not read here. Explosive shots detonate with
 * their remaining power at the first block hit or where they expire.
 */
package ic2.core.item.tool;

import ic2.core.ExplosionIC2;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A laser shot: bores through blocks while its power lasts, or blasts with ExplosionIC2 when explosive. */
public class EntityMiningLaser extends Entity {
    /**
     * Range drops by SPEED each tick, whatever the length of the delta movement.
     */
    public static final double SPEED = 1.0;

    public LivingEntity owner;
    public float range;
    public float power;
    public int blockBreaks;
    public boolean explosive;
    public boolean smelt;

    public EntityMiningLaser(EntityType<EntityMiningLaser> type, Level level) {
        super(type, level);
    }

    // One block a tick: a block in the way costs hardness / 1.5 power, air 0.5; explosive shots blast at the first block.
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        // Checked before moving, so an expiring explosive shot blasts where it stands.
        if (range < 1.0F || power <= 0.0F || blockBreaks <= 0) {
            if (explosive) {
                explode(position());
            }
            discard();
            return;
        }
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        // COLLIDER with Fluid.NONE lets the beam pass through fluids and through blocks that have
        // no collision shape.
        BlockHitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() == HitResult.Type.BLOCK) {
            if (explosive) {
                explode(hit.getLocation());
                discard();
                return;
            }
            hitBlock(hit.getBlockPos());
        } else {
            // Each tick through air costs 0.5 power.
            power -= 0.5F;
        }
        setPos(to);
        range -= (float) SPEED;
    }

    private void hitBlock(BlockPos pos) {
        BlockState state = level().getBlockState(pos);
        float hardness = state.getDestroySpeed(level(), pos);
        // Negative hardness marks an unbreakable block, which stops the beam outright.
        if (hardness < 0.0F) {
            discard();
            return;
        }
        // Example: stone, hardness 1.5, costs 1 power.
        power -= hardness / 1.5F;
        // The power is spent even when it is too low to break the block; the next tick's check
        // then ends the shot.
        if (power < 0.0F) {
            return;
        }
        // The block drops its items and is credited to the owner; 512 is the update recursion
        // limit passed to destroyBlock.
        level().destroyBlock(pos, true, owner, 512);
        blockBreaks--;
    }

    private void explode(Vec3 at) {
        // The shot's remaining power becomes the blast power.
        new ExplosionIC2(level(), this, at.x, at.y, at.z, power, 0.85F, ExplosionIC2.Type.Normal, owner, 0).doExplosion();
    }
}
