package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.core.crop.TileEntityCrop;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

/** Runs in a level of its own, so that only these blocks tick. */
class TileEntityCropmatronTest extends ModTest {
    private final ServerLevel world = new ServerLevel(server);

    static TileEntityCrop crop(ServerLevel world, BlockPos pos) {
        world.setBlock(pos.below(), Blocks.FARMLAND.defaultBlockState(), 3);
        world.setBlock(pos, Ic2Blocks.CROP.get().defaultBlockState(), 3);
        return (TileEntityCrop) world.getBlockEntity(pos);
    }

    @Test
    void itsScanGivesTheCropBesideItFertilizerWaterAndWeedEx() {
        BlockPos pos = BlockPos.ZERO;
        world.setBlock(pos, Ic2Blocks.CROPMATRON.get().defaultBlockState(), 3);
        TileEntityCropmatron matron = (TileEntityCropmatron) world.getBlockEntity(pos);
        TileEntityCrop crop = crop(world, pos.east());
        matron.energy = 1000;
        matron.fertilizerSlot.put(3, new ItemStack(Ic2Items.FERTILIZER.get(), 2));
        matron.weedExSlot.put(0, new ItemStack(Ic2Items.WEED_EX.get()));
        matron.fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);
        for (int i = 0; i < 10; i++) {
            world.tick(() -> true);
        }
        assertEquals(90, crop.nutrientStorage);
        assertEquals(200, crop.waterStorage);
        assertEquals(50, crop.exStorage);
        assertEquals(969, matron.energy);
        assertEquals(1, matron.fertilizerSlot.get(3).getCount());
        assertEquals(1, matron.weedExSlot.get(0).getDamageValue());
        assertEquals(800, matron.fluidTank.getFluidAmount());
    }
}
