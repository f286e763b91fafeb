/*
 * Checks that the fluid heat generator turns biogas into heat in 10 mB batches, and that a new
 * batch stalls once nobody draws the heat.
 */
package ic2.core.block.heatgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class TileEntityFluidHeatGeneratorTest extends ModTest {

    @Test
    void tenMbOfBiogasGive32HuFor20TicksAndABatchWaitsWhileTheBufferIsFull() {
        TileEntityFluidHeatGenerator generator = place(spot(), Ic2Blocks.FLUID_HEAT_GENERATOR.get().defaultBlockState());
        generator.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 20), IFluidHandler.FluidAction.EXECUTE);
        int heat = 0;
        for (int i = 0; i < 20; i++) {
            generator.tick();
            // Every tick yields 32 HU while the first 10 mB batch burns, so 20 ticks give 20 × 32
            // = 640.
            heat += generator.requestHeat(Direction.NORTH, 100);
        }
        assertEquals(640, heat);
        // Nothing draws heat in these 50 ticks. The second batch leaves the tank and burns for one
        // tick (burnTicks 19), then it stops while the buffer stays full.
        for (int i = 0; i < 50; i++) {
            generator.tick();
        }
        assertEquals(19, generator.burnTicks);
        assertEquals(0, generator.tank.getFluidAmount());
    }
}
