/*
 * Tests the generators by placing each one and ticking it directly. It covers the fuel generator's
 * burn and its storage headroom, the solar panel at noon, and the water and wind mills, which are
 * ticked through the recount helper after their surroundings are set up.
 */
package ic2.core.block.generator.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TileEntityBaseGeneratorTest extends ModTest {

    /** Ticks at the next game time that is a multiple of 128, when the mills look around. */
    private static void tickAtRecount(TileEntityBaseGenerator generator) {
        // Always a strictly later multiple of 128. At time 300, 300 / 128 = 2, so the time becomes
        // 3 × 128 = 384. At exactly 256 it also moves on, to 384.
        level.getLevelData().setGameTime((level.getGameTime() / 128 + 1) * 128);
        generator.tick();
    }

    @Test
    void theGeneratorBurnsFurnaceFuelIntoTenEuATickWhileItHasRoom() {
        TileEntityGenerator generator = place(spot(), Ic2Blocks.GENERATOR.get().defaultBlockState());
        generator.fuelSlot.put(new ItemStack(Items.COAL, 2));
        // The first tick takes one coal, stores 10 EU and leaves 399 fuel.
        generator.tick();
        assertEquals(1, generator.fuelSlot.get().getCount());
        assertEquals(10, generator.storage);
        assertEquals(399, generator.fuel);
        // With only 5 EU of room left, less than one tick's 10, the generator must not burn, so
        // the fuel stays at 399.
        generator.storage = generator.maxStorage - 5;
        generator.tick();
        assertEquals(399, generator.fuel);
    }

    @Test
    void theSolarPanelGivesOneEuATickInDaylight() {
        TileEntitySolarGenerator solar = place(spot(), Ic2Blocks.SOLAR_PANEL.get().defaultBlockState());
        // Day time 6000 is noon.
        level.setDayTime(6000);
        solar.tick();
        assertEquals(1, solar.storage);
    }

    @Test
    void theWaterMillCountsTheWaterAroundItAndEmptiesWaterBuckets() {
        BlockPos pos = spot();
        TileEntityWaterGenerator mill = place(pos, Ic2Blocks.WATER_MILL.get().defaultBlockState());
        // Water on all four horizontal sides plus a water bucket in the fuel slot give 1.04 stored
        // after one recount tick, and the bucket comes back empty.
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            level.setBlock(pos.relative(dir), Blocks.WATER.defaultBlockState(), 3);
        }
        mill.fuelSlot.put(new ItemStack(Items.WATER_BUCKET));
        tickAtRecount(mill);
        assertEquals(1.04, mill.storage, 1e-9);
        assertTrue(mill.fuelSlot.get().is(Items.BUCKET));
    }

    @Test
    void theWindMillMakesMoreHighUpAndLessAmongBlocks() {
        // Places the mill 106 blocks above the spot, where the test expects more wind output.
        BlockPos pos = spot().above(106);
        TileEntityWindGenerator mill = place(pos, Ic2Blocks.WIND_MILL.get().defaultBlockState());
        tickAtRecount(mill);
        double free = mill.subproduction;
        // One stone block right above the mill cuts production by 1/567 of its free value.
        level.setBlock(pos.above(), Blocks.STONE.defaultBlockState(), 3);
        tickAtRecount(mill);
        assertEquals(free * (1 - 1 / 567.0), mill.subproduction, 1e-9);
        assertTrue(free > 0);
    }
}
