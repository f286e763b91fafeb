/*
 * Checks the fluid distributor. Idle, it takes fluid on its front and splits its tank over the
 * neighbours that accept it. Active, it takes fluid on the opposite face and sends it all to the
 * front.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class TileEntityFluidDistributorTest extends ModTest {

    /** Water poured in through the block's fluid capability on that side, as a pipe would. */
    static int fill(BlockPos pos, Direction side, int mb) {
        return level.getCapability(Capabilities.FluidHandler.BLOCK, pos, side).fill(new FluidStack(Fluids.WATER, mb), FluidAction.EXECUTE);
    }

    /**
     * A solar distiller is placed to act as a neighbour that takes in water.
     */
    static TileEntitySolarDistiller still(BlockPos pos) {
        return place(pos, Ic2Blocks.SOLAR_DISTILLER.get().defaultBlockState());
    }

    @Test
    void splitsItsTankOverTheSidesOrConcentratesItOnTheFront() {
        BlockPos pos = spot();
        TileEntityFluidDistributor distributor = place(pos, Ic2Blocks.FLUID_DISTRIBUTOR.get().defaultBlockState());
        TileEntitySolarDistiller east = still(pos.east());
        TileEntitySolarDistiller west = still(pos.west());
        TileEntitySolarDistiller north = still(pos.north());
        // The south face refuses and the north face accepts, so the intake is on the north.
        assertEquals(0, fill(pos, Direction.SOUTH, 1000), "only the front takes fluid");
        assertEquals(1000, fill(pos, Direction.NORTH, 1000));
        // 1000 mB goes to the two side distillers, 500 each. The north distiller on the intake
        // face gets nothing.
        distributor.tick();
        assertEquals(500, east.inputTank.getFluidAmount());
        assertEquals(500, west.inputTank.getFluidAmount());
        assertTrue(north.inputTank.isEmpty());

        // Once active the faces swap: the intake moves to south, and all 1000 mB goes to the
        // distiller on the north.
        distributor.setActive(true);
        assertEquals(0, fill(pos, Direction.NORTH, 1000));
        assertEquals(1000, fill(pos, Direction.SOUTH, 1000));
        distributor.tick();
        assertEquals(1000, north.inputTank.getFluidAmount());
    }
}
