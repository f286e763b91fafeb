package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.crop.IC2Crops;
import ic2.core.crop.TileEntityCrop;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class TileEntityCropHarvesterTest extends ModTest {
    private final ServerLevel world = new ServerLevel(server);

    @Test
    void itsScanHarvestsOnlyRipeCropsIntoItsInventory() {
        BlockPos pos = BlockPos.ZERO;
        world.setBlock(pos, Ic2Blocks.CROP_HARVESTER.get().defaultBlockState(), 3);
        TileEntityCropHarvester harvester = (TileEntityCropHarvester) world.getBlockEntity(pos);
        TileEntityCrop crop = TileEntityCropmatronTest.crop(world, pos.east());
        crop.tryPlantIn(IC2Crops.cropWheat, 6, 1, 31, 1, 0);
        harvester.energy = 10000;
        harvester.scan();
        assertEquals(6, crop.size);
        assertEquals(9999, harvester.energy);
        for (int i = 0; i < 20 && harvester.contentSlot.isEmpty(); i++) {
            crop.setSize((byte) 7);
            harvester.scanX = harvester.scanY = harvester.scanZ = 0;
            for (int t = 0; t < 10; t++) {
                world.tick(() -> true);
            }
        }
        assertTrue(harvester.contentSlot.get(0).is(Items.WHEAT));
        assertEquals(2, crop.size);
    }
}
