/*
 * Checks an LV transformer placed between an MFE and a batbox. The MFE faces it and the
 * transformer faces the MFE. Each block is loaded into the global energy net, and the net's level
 * tick then runs twice. The transformer's output flow should be 32 and the 100000 EU should stay
 * split among the three blocks with none lost.
 */
package ic2.core.block.wiring;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.api.energy.EnergyNet;
import ic2.core.block.BlockTileEntity;
import ic2.core.energy.EnergyNetGlobal;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.junit.jupiter.api.Test;

class TileEntityTransformerTest extends ModTest {

    @Test
    void takesMfeEuOnItsFrontAndGivesLvPackets() {
        BlockPos pos = spot();
        TileEntityElectricBlock mfe = place(pos.west(), Ic2Blocks.MFE.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.EAST));
        mfe.energy = 100000;
        TileEntityTransformer lv = place(pos, Ic2Blocks.LV_TRANSFORMER.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.WEST));
        TileEntityElectricBlock box = place(pos.east(), Ic2Blocks.BATBOX.get().defaultBlockState());
        // onLoaded is called on each block so that the net knows about them before it ticks.
        mfe.onLoaded();
        lv.onLoaded();
        box.onLoaded();
        for (int i = 0; i < 2; i++) {
            ((EnergyNetGlobal) EnergyNet.instance).onLevelTick(new LevelTickEvent.Post(() -> true, level));
        }
        assertEquals(32, lv.outputflow);
        // All EU stays within the three blocks: whatever moved left the MFE.
        assertEquals(100000, mfe.energy + lv.energy + box.energy);
    }
}
