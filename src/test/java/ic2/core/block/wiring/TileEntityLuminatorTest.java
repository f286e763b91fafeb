/*
 * Checks a luminator that runs on stored EU: it stays active over four ticks on 2 EU and turns off
 * on the fifth. A redstone signal stops it from spending, and after setFacing(UP) it spends again
 * with the signal still on and reports facing north. Removing the block it hangs on drops it as an
 * item.
 */
package ic2.core.block.wiring;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class TileEntityLuminatorTest extends ModTest {

    @Test
    void itPaysOneEuEveryFourTicksAndRedstoneSwitchesItOffUnlessTheWrenchFlippedIt() {
        BlockPos pos = spot();
        // The stone to the south holds the lamp; removing it at the end pops the lamp off.
        level.setBlock(pos.south(), Blocks.STONE.defaultBlockState(), 3);
        TileEntityLuminator lamp = place(pos, Ic2Blocks.LUMINATOR.get().defaultBlockState());
        lamp.energy = 2;
        for (int i = 0; i < 4; i++) {
            lamp.tick();
            assertTrue(lamp.getActive());
        }
        lamp.tick();
        assertFalse(lamp.getActive());
        lamp.energy = 2;
        level.setBlock(pos.west(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        // Resetting ticker lines the next tick up in the same way for both of the following
        // checks.
        lamp.ticker = 0;
        lamp.tick();
        // With the redstone block beside it, the tick spends nothing.
        assertEquals(2, lamp.energy);
        lamp.setFacing(Direction.UP);
        lamp.ticker = 0;
        lamp.tick();
        // After setFacing(UP) the lamp pays one EU despite the signal, and getFacing reads NORTH.
        assertEquals(1, lamp.energy);
        assertEquals(Direction.NORTH, lamp.getFacing());
        level.setBlock(pos.south(), Blocks.AIR.defaultBlockState(), 3);
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(pos)).size(), "pops off");
    }
}
