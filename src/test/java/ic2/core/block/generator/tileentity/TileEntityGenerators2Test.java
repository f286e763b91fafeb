/*
 * Checks the five EU generators that run on fuel or on a neighbour's output: geothermal,
 * semifluid, radioisotope, Stirling and kinetic. Each test places the block, loads its slots or
 * tank, ticks it once and reads the EU it stored and the fuel it has left. The Stirling and
 * kinetic cases tick the neighbouring source first, so that its heat or kU is ready when the
 * generator ticks.
 */
package ic2.core.block.generator.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.heatgenerator.TileEntityHeatGenerators;
import ic2.core.block.kineticgenerator.TileEntityKineticGenerators;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class TileEntityGenerators2Test extends ModTest {

    @Test
    void theGeothermalGeneratorEmptiesLavaBucketsAndBurnsOneMbIntoTwentyEu() {
        TileEntityGeoGenerator geo = place(spot(), Ic2Blocks.GEOTHERMAL_GENERATOR.get().defaultBlockState());
        // A bucket holds 1000 mB. One tick empties the bucket into the tank and burns 1 mB, which
        // leaves 999 mB and 20 EU.
        geo.fluidSlot.put(new ItemStack(Items.LAVA_BUCKET));
        geo.tick();
        assertTrue(geo.outputSlot.get().is(Items.BUCKET));
        assertEquals(999, geo.getTankAmount());
        assertEquals(20, geo.storage);
    }

    @Test
    void theSemifluidGeneratorBurnsOneMbIntoHalfTheFuelsHeat() {
        TileEntityGenerators2.Semifluid generator = place(spot(), Ic2Blocks.SEMIFLUID_GENERATOR.get().defaultBlockState());
        // One tick takes 1 mB of biogas out of the 100 and stores 16 EU.
        generator.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 100), IFluidHandler.FluidAction.EXECUTE);
        generator.tick();
        assertEquals(99, generator.getTankAmount());
        assertEquals(16, generator.storage);
    }

    @Test
    void theRtgDoublesItsOutputWithEachPlutoniumPellet() {
        TileEntityGenerators2.RTG rtg = place(spot(), Ic2Blocks.RT_GENERATOR.get().defaultBlockState());
        // With three plutonium pellets the output goes 1, 2, 4, so n pellets give 2^(n-1) EU. The
        // dirt in slot 3 adds nothing, and the result is 4.
        for (int i = 0; i < 3; i++) {
            rtg.fuelSlot.put(i, new ItemStack(Ic2Items.get("plutonium")));
        }
        rtg.fuelSlot.put(3, new ItemStack(Items.DIRT));
        rtg.tick();
        assertEquals(4, rtg.storage);
    }

    @Test
    void theStirlingGeneratorTurnsHeatFromTheSourceItFacesIntoHalfAsMuchEu() {
        BlockPos pos = spot();
        // The heat source sits north and faces south, toward the Stirling generator.
        TileEntityHeatGenerators.RT heat = place(pos.north(), Ic2Blocks.RT_HEAT_GENERATOR.get().defaultBlockState()
                .setValue(BlockTileEntity.FACING, Direction.SOUTH));
        heat.fuelSlot.put(new ItemStack(Ic2Items.get("plutonium")));
        TileEntityGenerators2.Stirling stirling = place(pos, Ic2Blocks.STIRLING_GENERATOR.get().defaultBlockState());
        // The source ticks before the Stirling generator so that its heat is waiting when the
        // generator runs. The 0.5 EU is half of the heat it received.
        heat.tick();
        stirling.tick();
        assertEquals(0.5, stirling.EUstorage);
    }

    @Test
    void theKineticGeneratorTurnsKuFromTheBlockItFacesIntoAQuarterAsMuchEu() {
        BlockPos pos = spot();
        TileEntityKineticGenerators.Manual crank = place(pos.north(), Ic2Blocks.MANUAL_KINETIC_GENERATOR.get().defaultBlockState()
                .setValue(BlockTileEntity.FACING, Direction.SOUTH));
        for (int i = 0; i < 2; i++) {
            // Two right-clicks on the crank, made without an item, wind it up.
            level.getBlockState(pos.north()).useWithoutItem(level, player("cranker").player,
                    new BlockHitResult(Vec3.atCenterOf(pos.north()), Direction.UP, pos.north(), false));
        }
        TileEntityGenerators2.Kinetic generator = place(pos, Ic2Blocks.KINETIC_GENERATOR.get().defaultBlockState());
        // The crank ticks before the generator. The generator then drains all of the crank's kU
        // (800 by the message) and stores a quarter of it: 800 / 4 = 200 EU.
        crank.tick();
        generator.tick();
        assertEquals(0, crank.ku);
        assertEquals(200, generator.EUstorage, "two right-clicks of 400 kU");
    }
}
