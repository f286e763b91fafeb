/*
 * Checks that a charged tesla coil with a redstone signal hurts a pig standing on it only on its
 * 32nd tick. The pig is still at full health after 31 ticks, is dead or dying after the next tick,
 * and the coil's energy has dropped from 10000 to 5000.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TileEntityTeslaTest extends ModTest {

    @Test
    void poweredChargedCoilShocksTheMobOnItEvery32Ticks() {
        BlockPos pos = spot();
        // The redstone block below gives the coil its signal.
        level.setBlock(pos.below(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        TileEntityTesla coil = place(pos, Ic2Blocks.TESLA_COIL.get().defaultBlockState());
        coil.energy = 10000;
        Pig pig = EntityType.PIG.create(level);
        // Places the pig centred on top of the coil.
        pig.moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
        level.addFreshEntity(pig);
        // 31 ticks leave the pig unharmed, so the shock cannot come before the 32nd tick.
        for (int i = 0; i < 31; i++) {
            coil.tick();
        }
        assertEquals(pig.getMaxHealth(), pig.getHealth());
        coil.tick();
        assertTrue(pig.isDeadOrDying());
        // The single shock costs 5000 of the 10000 EU.
        assertEquals(5000, coil.energy);
        // Removes the pig from the level.
        pig.discard();
    }
}
