/*
 * Checks the condenser. It accepts only steam on its input, turns 100 mB of steam into 1 mB of
 * water, and its heat vents speed a batch up at 2 EU each. It holds back a batch while the output
 * tank is full, and a transformer upgrade raises its sink tier.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class TileEntityCondenserTest extends ModTest {

    @Test
    void condensesAHundredSteamIntoOneWater() {
        BlockPos pos = spot();
        TileEntityCondenser condenser = place(pos, Ic2Blocks.CONDENSER.get().defaultBlockState());
        // Water offered through the top is refused.
        assertEquals(0, TileEntityFluidDistributorTest.fill(pos, Direction.UP, 1000), "steam only");
        var pipe = level.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.UP);
        // Over the 101 ticks all 10,000 mB of steam pass through, giving 10,000 / 100 = 100 mB of
        // water.
        pipe.fill(new FluidStack(Ic2Fluids.STEAM.get(), 10_000), FluidAction.EXECUTE);
        for (int i = 0; i < 101; i++) condenser.tick();
        assertTrue(condenser.inputTank.isEmpty());
        assertEquals(100, condenser.outputTank.getFluidAmount());
    }

    @Test
    void ventsSpeedItUpForTwoEuEachAndAFullOutputKeepsTheBatch() {
        TileEntityCondenser condenser = place(spot(), Ic2Blocks.CONDENSER.get().defaultBlockState());
        condenser.fill(new FluidStack(Ic2Fluids.SUPERHEATED_STEAM.get(), 1000), FluidAction.EXECUTE);
        for (int i = 0; i < 4; i++) condenser.vents.put(i, new ItemStack(Ic2Items.HEAT_VENT.get()));
        // 8 EU is exactly enough for four vents at 2 EU each.
        condenser.injectEnergy(Direction.UP, 8, 32);
        assertTrue(condenser.work());
        // With the four vents paid for, one work step moves progress by 400 and uses 400 mB of
        // superheated steam (1000 → 600).
        assertEquals(400, condenser.progress);
        assertEquals(600, condenser.inputTank.getFluidAmount());
        // The 8 EU went on the first step, so the vents cannot run a second one.
        assertFalse(condenser.work(), "vents need EU");
        condenser.progress = 10_000;
        // Progress is ready but the output tank is full, so work refuses and leaves progress at
        // 10,000.
        condenser.outputTank.fill(new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 1000), FluidAction.EXECUTE);
        assertFalse(condenser.work());
        assertEquals(10_000, condenser.progress);
        condenser.upgrades.put(new ItemStack(Ic2Items.TRANSFORMER_UPGRADE.get()));
        // The upgrade takes effect on the next tick, which raises the sink tier to 2.
        condenser.tick();
        assertEquals(2, condenser.getSinkTier());
    }
}
