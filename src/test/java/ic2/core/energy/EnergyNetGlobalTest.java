package ic2.core.energy;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ic2.ModTest;
import ic2.api.energy.EnergyNet;
import ic2.core.block.generator.tileentity.TileEntityGenerator;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class EnergyNetGlobalTest extends ModTest {

    @Test
    void energyTilesJoinTheNetWhenLoadedAndLeaveWhenRemoved() {
        BlockPos pos = spot();
        TileEntityGenerator generator = place(pos, Ic2Blocks.GENERATOR.get().defaultBlockState());
        assertNull(EnergyNet.instance.getTileEntity(level, pos));
        generator.onLoaded();
        assertSame(generator, EnergyNet.instance.getTileEntity(level, pos));
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        assertNull(EnergyNet.instance.getTileEntity(level, pos));
    }
}
