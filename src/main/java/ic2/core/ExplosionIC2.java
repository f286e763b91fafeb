/*
 * Runs a custom explosion on the server. It posts a cancellable ExplosionEvent, then casts rays
 * over a sphere of directions from the centre. Each ray spends the blast's power on distance and
 * on the resistance of the blocks it passes, and the blocks it could pay for are gathered.
 * Entities within power / 0.4 blocks are hurt next and the sound plays. Only then are the gathered
 * blocks dropped by chance and exploded, and a Nuclear blast with a positive radiationRange gives
 * the radiation effect to living entities nearby that lack full hazmat.
 */
package ic2.core;

import ic2.api.event.ExplosionEvent;
import ic2.core.item.armor.ItemArmorUtility;
import ic2.core.ref.Ic2Effects;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;

/** An IC2 blast: posts an ExplosionEvent, then breaks blocks, drops them with dropRate and hurts (Nuclear: irradiates) entities. */
public class ExplosionIC2 {
    public enum Type { Normal, Heat, Electrical, Nuclear }

    public final Level level;
    public final Entity entity;
    public final double x, y, z;
    /**
     * dropRate is compared with a uniform random float in [0, 1) for each broken block, so 0 drops
     * nothing and 1 or more drops everything.
     */
    public final float power, dropRate;
    public final Type type;
    public final LivingEntity igniter;
    /**
     * Radius of the radiation effect, used only by Nuclear blasts; 0 or less gives none.
     */
    public final int radiationRange;

    public ExplosionIC2(Level level, Entity entity, double x, double y, double z, float power, float dropRate,
            Type type, LivingEntity igniter, int radiationRange) {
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

    /** Rays of the blast's power pay 0.5 a block plus (resistance + 4) * 0.3 for each block they break; mobs within power / 0.4 get hurt. */
    public void doExplosion() {
        if (this.level.isClientSide || this.power <= 0.0F) {
            return;
        }
        // Reach of entity damage and half-size of the cube searched for targets; power 4 gives 10
        // blocks.
        double maxDistance = this.power / 0.4;
        ExplosionEvent event = NeoForge.EVENT_BUS.post(new ExplosionEvent(this.level, this.entity, this.x, this.y, this.z, this.power,
                this.igniter, this.radiationRange, maxDistance));
        if (event.isCanceled()) {
            return;
        }

        // Never detonated: it only serves the resistance lookups and onBlockExploded, which need
        // an Explosion.
        Explosion vanilla = new Explosion(this.level, this.entity, this.x, this.y, this.z, this.power, false, Explosion.BlockInteraction.DESTROY);
        // A block hit by several rays is kept once, in the order it was first reached.
        Set<BlockPos> broken = new LinkedHashSet<>();
        // An angular step of atan(1 / maxDistance) keeps neighbouring rays about one block apart
        // at maxDistance. Power 4 gives pi / atan(0.1) ≈ 31.5, so 32 steps and 64 × 32 = 2048
        // rays, with phi covering a full turn and theta a half turn.
        int steps = (int) Math.ceil(Math.PI / Math.atan(1.0 / maxDistance));
        for (int phi = 0; phi < 2 * steps; phi++) {
            for (int theta = 0; theta < steps; theta++) {
                this.shootRay(vanilla, broken, Math.PI / steps * phi, Math.PI / steps * theta);
            }
        }

        DamageSource source = this.level.damageSources().explosion(this.entity, this.igniter);
        // The box is a cube and leaves out this.entity; the impact test below drops targets in its
        // corners that lie beyond maxDistance.
        for (Entity target : this.level.getEntities(this.entity, new AABB(this.x, this.y, this.z, this.x, this.y, this.z).inflate(maxDistance))) {
            double impact = 1.0 - Math.sqrt(target.distanceToSqr(this.x, this.y, this.z)) / maxDistance;
            if (impact > 0.0) {
                // Damage grows with impact² + impact: at half range with power 4, (0.25 + 0.5) × 7
                // × 4 + 1 = 22.
                target.hurt(source, (float) ((impact * impact + impact) * 7.0 * this.power + 1.0));
            }
        }

        this.level.playSound(null, this.x, this.y, this.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.BLOCKS, 4.0F,
                (1.0F + (this.level.random.nextFloat() - this.level.random.nextFloat()) * 0.2F) * 0.7F);

        // Blocks are removed only after every ray has run, so no ray sees holes made by this
        // blast.
        for (BlockPos pos : broken) {
            BlockState state = this.level.getBlockState(pos);
            // Positions that have become air since the rays ran are skipped and drop nothing.
            if (state.isAir()) {
                continue;
            }
            if (this.level.random.nextFloat() < this.dropRate) {
                Block.dropResources(state, this.level, pos, this.level.getBlockEntity(pos), this.entity, ItemStack.EMPTY);
            }
            state.onBlockExploded(this.level, pos, vanilla);
        }

        if (this.type == Type.Nuclear && this.radiationRange > 0) {
            AABB area = new AABB(this.x, this.y, this.z, this.x, this.y, this.z).inflate(this.radiationRange);
            for (LivingEntity living : this.level.getEntitiesOfClass(LivingEntity.class, area)) {
                double distance = Math.sqrt(living.distanceToSqr(this.x, this.y, this.z));
                if (distance < this.radiationRange && !ItemArmorUtility.Hazmat.hasCompleteHazmat(living)) {
                    // Lasts 120 ticks per block inside the radius: range 10 at distance 4 gives
                    // 720 ticks, amplifier 0.
                    living.addEffect(new MobEffectInstance(Ic2Effects.RADIATION, (int) (120 * (this.radiationRange - distance)), 0));
                }
            }
        }
    }

    /**
     * Walks one block length per step along the unit direction with polar angle theta from +y and
     * azimuth phi, starting at the centre. Each step costs 0.5, and a non-air block first costs
     * (resistance + 4) × 0.3; a block the ray can't pay for ends it and stays. With power 4 and
     * stone of resistance 6, the first stone costs 3, leaving 1, then 0.5 after the step; the next
     * stone needs 3, so the ray stops there.
     */
    private void shootRay(Explosion vanilla, Set<BlockPos> broken, double phi, double theta) {
        double dx = Math.sin(theta) * Math.cos(phi);
        double dy = Math.cos(theta);
        double dz = Math.sin(theta) * Math.sin(phi);
        double left = this.power;
        for (int step = 0; left > 0.0; step++) {
            BlockPos pos = BlockPos.containing(this.x + dx * step, this.y + dy * step, this.z + dz * step);
            BlockState state = this.level.getBlockState(pos);
            if (!state.isAir()) {
                left -= (state.getExplosionResistance(this.level, pos, vanilla) + 4.0) * 0.3;
                if (left < 0.0) {
                    return;
                }
                broken.add(pos);
            }
            left -= 0.5;
        }
    }
}
