package ic2.core.block.kineticgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
    void steamTurnsTheTurbineIntoKuLeavingExhaustAndCondensate() {
        TileEntitySteamKineticGenerator turbine = place(spot(), Ic2Blocks.STEAM_KINETIC_GENERATOR.get().defaultBlockState());
        turbine.turbineSlot.put(new ItemStack(Ic2Items.STEAM_TURBINE.get()));
        assertEquals(0, turbine.port(Direction.NORTH).fill(new FluidStack(Ic2Fluids.STEAM.get(), 10), IFluidHandler.FluidAction.EXECUTE));
        turbine.port(Direction.SOUTH).fill(new FluidStack(Ic2Fluids.STEAM.get(), 20000), IFluidHandler.FluidAction.EXECUTE);
        assertTrue(turbine.work());
        assertEquals(1998, turbine.kUoutput);
        assertEquals(900, turbine.exhaustTank.getFluidAmount());
        assertEquals(1, turbine.waterTank.getFluidAmount());
        assertEquals(1000, turbine.requestkineticenergy(Direction.NORTH, 1000));
        assertEquals(998, turbine.requestkineticenergy(Direction.NORTH, 1000));
        assertEquals(0, turbine.requestkineticenergy(Direction.NORTH, 1000));

        turbine.exhaustTank.setFluid(FluidStack.EMPTY);
        turbine.steamTank.setFluid(new FluidStack(Ic2Fluids.SUPERHEATED_STEAM.get(), 1000));
        turbine.work();
        assertEquals(3996, turbine.kUoutput);
        assertTrue(turbine.hotExhaust);
        assertEquals(1, turbine.waterTank.getFluidAmount());
    }

    @Test
    void aFloodedTurbineStopsAndEveryTenthRunWearsIt() {
        TileEntitySteamKineticGenerator turbine = place(spot(), Ic2Blocks.STEAM_KINETIC_GENERATOR.get().defaultBlockState());
        turbine.turbineSlot.put(new ItemStack(Ic2Items.STEAM_TURBINE.get()));
        turbine.steamTank.setFluid(new FluidStack(Ic2Fluids.STEAM.get(), 20000));
        turbine.waterTank.setFluid(new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 1000));
        assertFalse(turbine.work());
        assertEquals(20000, turbine.steamTank.getFluidAmount());
        turbine.waterTank.setFluid(FluidStack.EMPTY);
        for (int i = 0; i < 10; i++) {
            turbine.exhaustTank.setFluid(FluidStack.EMPTY);
            turbine.work();
        }
        assertEquals(1, turbine.turbineSlot.get().getDamageValue());
        assertEquals(10000, turbine.steamTank.getFluidAmount());
    }
}
