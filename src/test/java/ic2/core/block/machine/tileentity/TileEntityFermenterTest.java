/*
 * Checks the fermenter, fed with heat by a liquid heat exchanger it faces. It uses 10 mB of
 * biomass per batch to make 200 mB of biogas, produces fertilizer as progress fills, and waits
 * without losing heat or biomass when the gas has nowhere to go.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.block.BlockTileEntity;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class TileEntityFermenterTest extends ModTest {

    @Test
    void eightThousandHeatTurnTenBiomassIntoBiogasAndWasteIntoFertilizer() {
        BlockPos pos = spot();
        // The fermenter faces south toward the exchanger, and the exchanger faces north toward the
        // fermenter.
        TileEntityFermenter fermenter = place(pos, Ic2Blocks.FERMENTER.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.SOUTH));
        var source = TileEntityLiquidHeatExchangerTest.exchanger(pos.south(), Direction.NORTH);
        fermenter.fill(new FluidStack(Ic2Fluids.BIOMASS.get(), 20), FluidAction.EXECUTE);
        // Progress starts near its limit, so fertilizer is made within the 80 ticks and progress
        // goes back to 0.
        fermenter.progress = 490;
        // The exchanger ticks first each time, so its 100 HU are ready. Over 80 ticks that is 8000
        // HU, enough for one batch.
        for (int i = 0; i < 80; i++) {
            source.tick();
            fermenter.tick();
        }
        assertEquals(10, fermenter.inputTank.getFluidAmount());
        assertEquals(200, fermenter.drain(1000, FluidAction.EXECUTE).getAmount());
        assertTrue(fermenter.fertilizerSlot.get().is(Ic2Items.FERTILIZER.get()));
        assertEquals(0, fermenter.progress);
        // The output tank is refilled with gas, so the next batch has no room.
        fermenter.outputTank.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 2000), FluidAction.EXECUTE);
        fermenter.heatbuffer = 7999;
        // With the heat one short of a batch and no room for gas, work changes neither the heat
        // nor the biomass.
        assertFalse(fermenter.work(), "no room for the gas");
        assertEquals(7999, fermenter.heatbuffer);
        assertEquals(10, fermenter.inputTank.getFluidAmount());
    }
}
