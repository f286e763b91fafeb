package ic2.core.block.explosive;

import ic2.api.event.ExplosionEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;

/** Small explosion centred on a single point. Posts an {@link ExplosionEvent}
 *  first; if not cancelled, it clears the 3x3x3 block cube around the point
 *  whose explosion resistance is below {@code power * 10}, damages entities
 *  within 2 blocks, plays the explosion sound and particle, rolls each cleared
 *  block against {@code dropRate} for drops via {@link Block#dropResources},
 *  and calls {@link BlockState#onBlockExploded} on every cleared block. */
public final class PointExplosion {

    /**
     * Holder for the static explode method; never instantiated.
     */
    private PointExplosion() {}

    public static void explode(Level level, Entity source, LivingEntity owner, double x, double y, double z, float power, float dropRate, int entityDamage) {
        // All effects below are server-side; on the client the call does nothing.
        if (level.isClientSide) {
            return;
        }

        // The event is posted before anything is touched, so a cancelling listener leaves blocks,
        // entities, sound and particles unchanged.
        ExplosionEvent event = NeoForge.EVENT_BUS.post(
                new ExplosionEvent(level, source, x, y, z, power, owner, 0, 1.0d));
        if (event.isCanceled()) {
            return;
        }

        // Vanilla explosion used for resistance queries and block explosion callbacks.
        Explosion vanilla = new Explosion(level, source, x, y, z, power,
                false, Explosion.BlockInteraction.DESTROY);

        List<BlockPos> affected = new ArrayList<>();
        // The cube is built from floored coordinates, e.g. x = 5.7 gives columns 4..6 and x = -0.5
        // gives -2..0.
        final int minX = Mth.floor(x) - 1;
        final int minY = Mth.floor(y) - 1;
        final int minZ = Mth.floor(z) - 1;
        final int maxX = Mth.floor(x) + 1;
        final int maxY = Mth.floor(y) + 1;
        final int maxZ = Mth.floor(z) + 1;
        for (BlockPos pos : BlockPos.betweenClosed(minX, minY, minZ, maxX, maxY, maxZ)) {
            BlockState state = level.getBlockState(pos);
            if (state.isAir()) {
                continue;
            }
            // With power 2 the threshold is 20, and a block of resistance exactly 20 survives
            // because the test is strict.
            float resistance = state.getExplosionResistance(level, pos, vanilla);
            // Only blocks whose resistance is below 10x the power are destroyed.
            if (resistance < power * 10f) {
                // betweenClosed reuses one mutable position while iterating, so each kept entry
                // must be copied.
                affected.add(pos.immutable());
            }
        }

        // The entity box uses the exact point, not floored coordinates, and is a 4x4x4 cube rather
        // than a sphere.
        AABB bounds = new AABB(x - 2, y - 2, z - 2, x + 2, y + 2, z + 2);
        DamageSource damageSource = level.damageSources().explosion(source, owner);
        // The source entity itself is excluded from the damage pass.
        for (Entity entity : level.getEntities(source, bounds)) {
            // Every entity in the box takes the same damage regardless of distance.
            entity.hurt(damageSource, entityDamage);
        }

        // The pitch varies randomly between about 0.56 and 0.84.
        level.playSound(null, x, y, z,
                SoundEvents.GENERIC_EXPLODE.value(),
                SoundSource.BLOCKS, 4.0F,
                (1.0F + (level.random.nextFloat() - level.random.nextFloat()) * 0.2F) * 0.7F);

        // The cast is needed only to reach sendParticles.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.EXPLOSION, x, y, z, 1, 0, 0, 0, 0);
        }

        for (BlockPos pos : affected) {
            // Blocks are re-read because an earlier callback in this loop may already have cleared
            // a listed position.
            BlockState state = level.getBlockState(pos);
            if (state.isAir()) {
                continue;
            }
            // A dropRate of 1 or more always drops, since nextFloat is below 1.
            if (level.random.nextFloat() <= dropRate) {
                // The block entity is read before onBlockExploded removes the block, so its
                // contents can still feed the drops.
                Block.dropResources(state, level, pos, level.getBlockEntity(pos), source, ItemStack.EMPTY);
            }
            // Let the block react to the explosion whether or not it dropped anything
            state.onBlockExploded(level, pos, vanilla);
        }
    }
}
