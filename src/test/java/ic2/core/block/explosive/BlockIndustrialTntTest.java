/*
 * Tests industrial TNT. Redstone turns the block into a primed EntityIC2Explosive with a fixed
 * fuse, power and drop rate. A blast next to an unprimed block primes it with a shorter fuse. The
 * entities are ticked by hand to run their fuses.
 */
package ic2.core.block.explosive;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ExplosionIC2;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class BlockIndustrialTntTest extends ModTest {

    @Test
    void redstonePrimesAChargeThatBlastsTheFloorAtTheEndOfItsFuse() {
        BlockPos pos = spot();
        level.setBlock(pos, Ic2Blocks.INDUSTRIAL_TNT.get().defaultBlockState(), 3);
        level.setBlock(pos.east(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        assertTrue(level.getBlockState(pos).isAir());
        EntityIC2Explosive charge = level.getEntitiesOfClass(EntityIC2Explosive.class, new AABB(pos)).getFirst();
        // A fuse of 60 ticks, power 5.5 and a drop rate of 0.9 must be carried by the primed
        // charge.
        assertTrue(charge.getFuse() == 60 && charge.explosivePower == 5.5F && charge.dropRate == 0.9F);
        // With gravity off the charge stays in its block while ticking, so pos.below() is the
        // floor right under the blast.
        charge.setNoGravity(true);
        // The charge must be alive before each of the 60 ticks and blast on the last one.
        for (int i = 0; i < 60; i++) {
            assertTrue(charge.isAlive(), "burns its whole fuse");
            charge.tick();
        }
        assertTrue(level.getBlockState(pos.below()).isAir());
        // Breaking an industrial TNT block gives no drops.
        assertTrue(Block.getDrops(Ic2Blocks.INDUSTRIAL_TNT.get().defaultBlockState(), level, pos, null).isEmpty());
    }

    @Test
    void aBlastSetsOffNearbyChargesWithAShortFuse() {
        BlockPos pos = spot();
        level.setBlock(pos.above(), Ic2Blocks.INDUSTRIAL_TNT.get().defaultBlockState(), 3);
        // A 5.5-power blast at the floor of pos, with drop rate argument 0, sits right under the
        // TNT block.
        new ExplosionIC2(level, null, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 5.5F, 0, ExplosionIC2.Type.Normal, null, 0).doExplosion();
        EntityIC2Explosive chained = level.getEntitiesOfClass(EntityIC2Explosive.class, new AABB(pos.above())).getFirst();
        // The block becomes a primed charge whose fuse must lie between 7 and 21 ticks, well under
        // the normal 60.
        assertTrue(level.getBlockState(pos.above()).isAir() && chained.getFuse() >= 7 && chained.getFuse() <= 21);
        chained.discard();
    }
}
