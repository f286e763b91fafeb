package ic2.core.block.generator.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

class TileEntityGenerators2Test extends ModTest {

    private static BlockState facing(BlockState state, Direction facing) {
        return state.setValue(BlockTileEntity.FACING, facing);
    }

    @Test
    void theGeothermalGeneratorEmptiesLavaBucketsAndBurnsOneMbIntoTwentyEu() {
        TileEntityGeoGenerator geo = place(spot(), Ic2Blocks.GEOTHERMAL_GENERATOR.get().defaultBlockState());
        geo.fluidSlot.put(new ItemStack(Items.LAVA_BUCKET));
        geo.tick();
        assertTrue(geo.outputSlot.get().is(Items.BUCKET));
        assertEquals(999, geo.getTankAmount());
        assertEquals(20, geo.storage);
    }

    @Test
    void theSemifluidGeneratorBurnsOneMbIntoHalfTheFuelsHeat() {
        TileEntityGenerators2.Semifluid generator = place(spot(), Ic2Blocks.SEMIFLUID_GENERATOR.get().defaultBlockState());
        generator.fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 100), IFluidHandler.FluidAction.EXECUTE);
        generator.tick();
        assertEquals(99, generator.getTankAmount());
        assertEquals(16, generator.storage);
    }

    @Test
    void theRtgDoublesItsOutputWithEachPlutoniumPellet() {
        TileEntityGenerators2.RTG rtg = place(spot(), Ic2Blocks.RT_GENERATOR.get().defaultBlockState());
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
        TileEntityHeatGenerators.RT heat = place(pos, facing(Ic2Blocks.RT_HEAT_GENERATOR.get().defaultBlockState(), Direction.EAST));
        for (int i = 0; i < 6; i++) {
            heat.fuelSlot.put(i, new ItemStack(Ic2Items.get("plutonium")));
        }
        TileEntityGenerators2.Stirling stirling = place(pos.east(), facing(Ic2Blocks.STIRLING_GENERATOR.get().defaultBlockState(), Direction.WEST));
        heat.tick();
        stirling.tick();
        assertEquals(32, stirling.receivedheat);
        assertEquals(16, stirling.EUstorage);
    }

    @Test
    void theKineticGeneratorTurnsKuFromTheBlockItFacesIntoAQuarterAsMuchEu() {
        BlockPos pos = spot();
        TileEntityKineticGenerators.Manual crank = place(pos, facing(Ic2Blocks.MANUAL_KINETIC_GENERATOR.get().defaultBlockState(), Direction.SOUTH));
        crank.ku = 100;
        TileEntityGenerators2.Kinetic generator = place(pos.south(), Ic2Blocks.KINETIC_GENERATOR.get().defaultBlockState());
        crank.tick();
        generator.tick();
        assertEquals(0, crank.ku);
        assertEquals(25, generator.EUstorage);
        assertEquals(25, generator.getproduction());
    }
}
