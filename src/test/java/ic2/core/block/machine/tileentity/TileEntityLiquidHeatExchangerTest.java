/*
 * Checks that the liquid heat exchanger cools lava into pahoehoe lava and gives the heat out of
 * its front only. It makes no heat when the output tank is full or holds a different fluid. It
 * also checks entries in the cooldown and heatup registries.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.api.recipe.Recipes;
import ic2.core.block.BlockTileEntity;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class TileEntityLiquidHeatExchangerTest extends ModTest {

    /** An exchanger with ten conductors and 2000 mB lava, its front toward the consumer. */
    static TileEntityLiquidHeatExchanger exchanger(BlockPos pos, Direction front) {
        TileEntityLiquidHeatExchanger ex = place(pos, Ic2Blocks.LIQUID_HEAT_EXCHANGER.get().defaultBlockState().setValue(BlockTileEntity.FACING, front));
        for (int i = 0; i < 10; i++) ex.conductors.put(i, new ItemStack(Ic2Items.get("heat_conductor")));
        // The lava goes in through the top face's fluid capability.
        level.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.UP).fill(new FluidStack(Fluids.LAVA, 2000), FluidAction.EXECUTE);
        return ex;
    }

    @Test
    void coolsLavaIntoHeatOnItsFrontUnlessTheOutputIsFullOrForeign() {
        TileEntityLiquidHeatExchanger ex = exchanger(spot(), Direction.NORTH);
        // One tick cools 5 mB of lava into 5 mB of pahoehoe lava and makes the 100 HU that the
        // front face hands out. Other faces give nothing.
        ex.tick();
        assertEquals(0, ex.requestHeat(Direction.EAST, 100));
        assertEquals(100, ex.requestHeat(Direction.NORTH, 100));
        assertEquals(1995, ex.inputTank.getFluidAmount());
        assertTrue(ex.outputTank.getFluid().is(Ic2Fluids.PAHOEHOE_LAVA.get()));
        assertEquals(5, ex.outputTank.getFluidAmount());
        // With a full output tank, and then with a foreign fluid in it, neither tick makes heat or
        // uses lava. The buffer stays at 0 and the input stays at 1995.
        ex.outputTank.setFluid(new FluidStack(Ic2Fluids.PAHOEHOE_LAVA.get(), 2000));
        ex.tick();
        ex.outputTank.setFluid(new FluidStack(Fluids.WATER, 100));
        ex.tick();
        assertEquals(0, ex.getHeatBuffer());
        assertEquals(1995, ex.inputTank.getFluidAmount());
    }

    @Test
    void fuelAndHeatExchangeRegistries() {
        // Hot coolant gives coolant when cooled down. The cooldown side accepts lava but not hot
        // coolant, and the heatup side accepts water.
        assertSame(Ic2Fluids.COOLANT.get(), Recipes.liquidCooldownManager.getHeatExchangeProperty(Ic2Fluids.HOT_COOLANT.get()).outputFluid);
        assertTrue(Recipes.liquidCooldownManager.getSingleDirectionLiquidManager().acceptsFluid(Fluids.LAVA));
        assertFalse(Recipes.liquidCooldownManager.getSingleDirectionLiquidManager().acceptsFluid(Ic2Fluids.HOT_COOLANT.get()));
        assertTrue(Recipes.liquidHeatupManager.getSingleDirectionLiquidManager().acceptsFluid(Fluids.WATER));
    }
}
