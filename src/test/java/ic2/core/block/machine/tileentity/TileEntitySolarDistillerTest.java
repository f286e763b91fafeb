/*
 * Checks that the solar distiller, set up by the still helper from TileEntityFluidDistributorTest,
 * empties a water bucket into its input tank and distils at noon. It also checks that distilling
 * is refused when the block is covered or it is night.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TileEntitySolarDistillerTest extends ModTest {

    @Test
    void distillsWaterFromABucketUnderTheDaySky() {
        BlockPos pos = spot();
        level.setDayTime(6000);
        TileEntitySolarDistiller still = TileEntityFluidDistributorTest.still(pos);
        still.inputSlot.put(new ItemStack(Items.WATER_BUCKET));
        // One full tick-rate period empties the bucket into the input tank and distils one unit,
        // leaving 999 in the input tank and 1 in the output tank.
        for (int i = 0; i < still.getTickRate(); i++) still.tick();
        assertTrue(still.emptySlot.get().is(Items.BUCKET));
        assertEquals(999, still.inputTank.getFluidAmount());
        assertEquals(1, still.outputTank.getFluidAmount());

        level.setBlock(pos.above(), Blocks.STONE.defaultBlockState(), 3);
        // distill is called directly, so its return value shows each refusal without ticking.
        assertFalse(still.distill(), "covered");
        level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), 3);
        level.setDayTime(18_000);
        assertFalse(still.distill(), "night");
        level.setDayTime(6000);
        // Neither refused attempt changed the output tank.
        assertEquals(1, still.outputTank.getFluidAmount());
    }
}
