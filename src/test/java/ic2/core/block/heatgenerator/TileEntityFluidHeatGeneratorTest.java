package ic2.core.block.heatgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.Direction;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class TileEntityFluidHeatGeneratorTest extends ModTest {

    @Test
    void tenMbOfBiogasGive32HuFor20TicksAndABurningBatchWaitsWhileTheBufferIsFull() {
        TileEntityFluidHeatGenerator generator = place(spot(), Ic2Blocks.FLUID_HEAT_GENERATOR.get().defaultBlockState());
        assertEquals(0, generator.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE));
        generator.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 20), IFluidHandler.FluidAction.EXECUTE);
        int heat = 0;
        for (int i = 0; i < 20; i++) {
            generator.tick();
            heat += generator.requestHeat(Direction.NORTH, 100);
        }
        assertEquals(640, heat);
        assertEquals(10, generator.tank.getFluidAmount());
        for (int i = 0; i < 50; i++) {
            generator.tick();
        }
        assertEquals(32, generator.getHeatBuffer());
        assertEquals(19, generator.burnTicks);
        assertEquals(0, generator.tank.getFluidAmount());
    }
}
