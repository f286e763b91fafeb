/*
 * Runs the steam kinetic generator through its work step. It covers the kU and by-products from
 * steam, double output from superheated steam, the stall when the water tank is full, and turbine
 * wear counted over successful runs.
 */
package ic2.core.block.kineticgenerator;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class TileEntitySteamKineticGeneratorTest extends ModTest {

    @Test
    void steamTurnsTheTurbineIntoKuExhaustAndCondensateUnlessFloodedAndEveryTenthRunWearsIt() {
        TileEntitySteamKineticGenerator turbine = place(spot(), Ic2Blocks.STEAM_KINETIC_GENERATOR.get().defaultBlockState());
        turbine.turbineSlot.put(new ItemStack(Ic2Items.STEAM_TURBINE.get()));
        turbine.fill(new FluidStack(Ic2Fluids.STEAM.get(), 20000), IFluidHandler.FluidAction.EXECUTE);
        // The run leaves 900 mB of exhaust and 1 mB of condensate.
        assertTrue(turbine.work());
        assertEquals(900, turbine.exhaustTank.getFluidAmount());
        assertEquals(1, turbine.waterTank.getFluidAmount());
        // The run made 1998 kU in all. The first request takes 1000, the second takes the
        // remaining 998, and a third finds none.
        assertEquals(1000, turbine.requestkineticenergy(Direction.NORTH, 1000));
        assertEquals(998, turbine.requestkineticenergy(Direction.NORTH, 1000));
        assertEquals(0, turbine.requestkineticenergy(Direction.NORTH, 1000));
        turbine.steamTank.setFluid(new FluidStack(Ic2Fluids.SUPERHEATED_STEAM.get(), 1000));
        // The exhaust is emptied so that it cannot block the superheated run.
        turbine.exhaustTank.setFluid(FluidStack.EMPTY);
        turbine.work();
        // Superheated steam gives 3996 kU, twice the 1998 from plain steam, and it marks the
        // exhaust as hot.
        assertEquals(3996, turbine.kUoutput);
        assertTrue(turbine.hotExhaust);
        turbine.steamTank.setFluid(new FluidStack(Ic2Fluids.STEAM.get(), 20000));
        turbine.waterTank.setFluid(new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 1000));
        // With 1000 mB of condensate already in the water tank the run fails, so this call does
        // not count toward wear.
        assertFalse(turbine.work());
        turbine.waterTank.setFluid(FluidStack.EMPTY);
        // Two successful runs so far plus eight more make ten, and the tenth wears the turbine by
        // 1. The exhaust is cleared each time so that every run can go through.
        for (int i = 0; i < 8; i++) {
            turbine.exhaustTank.setFluid(FluidStack.EMPTY);
            turbine.work();
        }
        assertEquals(1, turbine.turbineSlot.get().getDamageValue());
    }
}
