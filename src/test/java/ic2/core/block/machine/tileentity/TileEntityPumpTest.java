/*
 * Covers two ways the pump gets fluid: from the water block directly north of it, filled into
 * empty cells, and from the liquid position a neighbouring miner advertises. The shared run helper
 * injects exactly getDemandedEnergy before each tick, so energy never limits the pump.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class TileEntityPumpTest extends ModTest {

    /**
     * Package-visible so other tests in this package can drive a pump the same way.
     */
    static void run(TileEntityPump pump, int ticks) {
        for (int i = 0; i < ticks; i++) {
            pump.injectEnergy(Direction.UP, pump.getDemandedEnergy(), 32);
            pump.tick();
        }
    }

    @Test
    void pumpsTheWaterInFrontIntoCells() {
        BlockPos pos = spot();
        level.setBlock(pos.north(), Blocks.WATER.defaultBlockState(), 3);
        TileEntityPump pump = place(pos, Ic2Blocks.PUMP.get().defaultBlockState());
        pump.containerSlot.put(new ItemStack(Ic2Items.EMPTY_CELL.get(), 4));
        // After 19 ticks the tank is still empty. The water block is only taken on the 20th tick.
        run(pump, 19);
        assertEquals(0, pump.getTankAmount());
        run(pump, 1);
        assertTrue(level.getBlockState(pos.north()).isAir());
        assertTrue(pump.outputSlot.get().is(Ic2Items.WATER_CELL.get()));
        // One of the four empty cells was filled, leaving three.
        assertEquals(3, pump.containerSlot.get().getCount());
    }

    @Test
    void drainsTheLiquidANeighbouringMinerReachedThroughItsCapability() {
        BlockPos pos = spot();
        BlockPos lava = pos.west().below(6);
        level.setBlock(lava, Blocks.LAVA.defaultBlockState(), 3);
        TileEntityMiner miner = place(pos.west(), Ic2Blocks.MINER.get().defaultBlockState());
        // The miner's liquid fields are set by hand instead of letting it dig down to the lava,
        // which is six blocks below the miner.
        miner.canProvideLiquid = true;
        miner.liquidPos = lava;
        TileEntityPump pump = place(pos, Ic2Blocks.PUMP.get().defaultBlockState());
        run(pump, 20);
        assertSame(Fluids.LAVA, pump.getFluidStackfromTank().getFluid());
        assertTrue(level.getBlockState(lava).isAir());
        // The pump's own fluid handler on its UP face gives back the full 1000 mB of lava it took.
        var pipe = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.UP);
        assertEquals(1000, pipe.drain(1000, FluidAction.EXECUTE).getAmount());
    }
}
