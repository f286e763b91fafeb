package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.crop.IC2Crops;
import ic2.core.crop.TileEntityCrop;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

/** The cropmatron and the crop harvester, each in a level of its own so that only its blocks tick. */
class TileEntityCropMachineTest extends ModTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets a level of its
     * own.
     */
    private final ServerLevel world = new ServerLevel(server);

    /** The machine at the origin, crop sticks east of it. */
    private <T> T besideCrop(Block machine) {
        // The crop stick sits on farmland east of the origin. The machine is placed last, at the
        // origin itself.
        world.setBlock(BlockPos.ZERO.east().below(), Blocks.FARMLAND.defaultBlockState(), 3);
        world.setBlock(BlockPos.ZERO.east(), Ic2Blocks.CROP.get().defaultBlockState(), 3);
        world.setBlock(BlockPos.ZERO, machine.defaultBlockState(), 3);
        // T is inferred from the caller's variable. If it does not match the block entity, the
        // ClassCastException appears at the caller's assignment.
        @SuppressWarnings("unchecked") T be = (T) world.getBlockEntity(BlockPos.ZERO);
        return be;
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each call runs the whole level tick, so every block in this level ticks once.
            world.tick(() -> true);
        }
    }

    @Test
    void theCropmatronTendsTheNextCropEachTenTicks() {
        TileEntityCropmatron matron = besideCrop(Ic2Blocks.CROPMATRON.get());
        TileEntityCrop crop = (TileEntityCrop) world.getBlockEntity(BlockPos.ZERO.east());
        matron.energy = 1000;
        matron.fertilizerSlot.put(3, new ItemStack(Ic2Items.FERTILIZER.get(), 2));
        matron.weedExSlot.put(0, new ItemStack(Ic2Items.WEED_EX.get()));
        matron.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);
        // Ten ticks give one tending pass, which fills the crop's nutrients to 90, water to 200
        // and weed-ex to 50. It costs 31 EU and one of the two fertilizers.
        tick(10);
        assertEquals(90, crop.nutrientStorage);
        assertEquals(200, crop.waterStorage);
        assertEquals(50, crop.exStorage);
        assertEquals(969, matron.energy);
        assertEquals(1, matron.fertilizerSlot.get(3).getCount());
    }

    @Test
    void theHarvesterTakesOnlyRipeCropsIntoItsInventory() {
        TileEntityCropHarvester harvester = besideCrop(Ic2Blocks.CROP_HARVESTER.get());
        TileEntityCrop crop = (TileEntityCrop) world.getBlockEntity(BlockPos.ZERO.east());
        crop.tryPlantIn(IC2Crops.cropWheat, 6, 1, 31, 1, 0);
        harvester.energy = 10000;
        // The crop is still at size 6 after this scan, so an unripe crop is not harvested.
        harvester.scan();
        assertEquals(6, crop.size);
        // Each round the crop is made ripe (size 7) and the scan coordinates are reset, so the
        // harvester's next pass starts at the origin. The loop stops once something lands in the
        // inventory, or after 20 rounds.
        for (int i = 0; i < 20 && harvester.contentSlot.isEmpty(); i++) {
            crop.setSize((byte) 7);
            harvester.scanX = harvester.scanY = harvester.scanZ = 0;
            tick(10);
        }
        assertTrue(harvester.contentSlot.get(0).is(Items.WHEAT));
        // After the harvest the crop is set back to size 2.
        assertEquals(2, crop.size);
    }
}
