/*
 * Checks the fluid regulator, which takes fluid at the back and pushes it out of its front. Each
 * push costs 10 EU, and there are no pushes with nothing in front or with less than 10 EU.
 */
package ic2.core.block.machine.tileentity;

import static ic2.core.block.machine.tileentity.TileEntityFluidDistributorTest.fill;
import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.junit.jupiter.api.Test;

class TileEntityFluidRegulatorTest extends ModTest {

    @Test
    void pushesTheSetRateOutOfItsFrontForTenEu() {
        BlockPos pos = spot();
        TileEntityFluidRegulator regulator = place(pos, Ic2Blocks.FLUID_REGULATOR.get().defaultBlockState());
        assertEquals(0, fill(pos, Direction.NORTH, 1000), "the front refuses input");
        assertEquals(1000, fill(pos, Direction.SOUTH, 1000));
        regulator.injectEnergy(Direction.SOUTH, 25, 32);
        regulator.event(100);
        // With no block in front the work step fails and the 25 EU stay.
        assertFalse(regulator.work(), "nothing in front costs nothing");
        TileEntitySolarDistiller target = TileEntityFluidDistributorTest.still(pos.north());
        regulator.event(1001);
        // A single tick pushes 100 mB into the distiller in front and takes 10 EU, leaving 25 − 10
        // = 15.
        regulator.tick();
        assertEquals(100, target.inputTank.getFluidAmount());
        assertEquals(15, regulator.energy);

        // per second: one push in twenty ticks, none under ten EU
        regulator.event(1002);
        // Twenty ticks make one more push (100 → 200 mB, 15 → 5 EU). The work step after that
        // fails because 5 EU is below the 10 EU a push needs.
        for (int i = 0; i < 20; i++) regulator.tick();
        assertEquals(200, target.inputTank.getFluidAmount());
        assertFalse(regulator.work());
        // 1000 mB minus the two 100 mB pushes leaves 800.
        assertEquals(800, regulator.tank.getFluidAmount());
    }
}
