/*
 * Checks that the Stirling kinetic generator turns heat from a source behind it into kU while
 * water is present, three kU per HU. It also checks that work stops when the kU buffer is near
 * full or the output tank holds a foreign fluid.
 */
package ic2.core.block.kineticgenerator;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.block.heatgenerator.TileEntityHeatGenerators;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class TileEntityStirlingKineticGeneratorTest extends ModTest {

    @Test
    void heatFromBehindAndWaterGiveTwelveKuPerFourHuUpToTheCap() {
        BlockPos pos = spot();
        // The heat source is south, behind the generator.
        TileEntityHeatGenerators.RT heat = place(pos.south(), Ic2Blocks.RT_HEAT_GENERATOR.get().defaultBlockState());
        heat.fuelSlot.put(new ItemStack(Ic2Items.get("plutonium")));
        TileEntityStirlingKineticGenerator stirling = place(pos, Ic2Blocks.STIRLING_KINETIC_GENERATOR.get().defaultBlockState());
        stirling.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);
        heat.tick();
        // The buffer is preset so that, with the heat the source gives this tick, 100 HU are
        // converted: 100 × 3 = 300 kU and 25 mB into the output tank.
        stirling.heatbuffer = 99;
        stirling.tick();
        assertEquals(300, stirling.kUBuffer);
        assertEquals(25, stirling.outputTank.getFluidAmount());
        stirling.heatbuffer = 1000;
        // From 1000 HU, work converts 564 HU (1000 − 436) into 564 × 3 = 1692 kU, reaching 1992
        // kU. The leftover heat stays because the next 12 kU would exceed the cap.
        stirling.work();
        assertEquals(1992, stirling.kUBuffer);
        assertEquals(436, stirling.heatbuffer);
        stirling.kUBuffer = 0;
        // The output tank is given biogas, and work then refuses.
        stirling.outputTank.setFluid(new FluidStack(Ic2Fluids.BIOGAS.get(), 10));
        assertFalse(stirling.work());
    }
}
