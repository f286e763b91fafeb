/*
 * Runs a miner with a drill, an ore scanner and ten mining pipes over a prepared column: iron ore
 * three blocks east and one down, and water three blocks down. The test checks that the shaft goes
 * down, the scanned ore is mined into the buffer, and digging stops when the water is reached. It
 * then checks that removing the drill pulls the pipes back out.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TileEntityMinerTest extends ModTest {

    /**
     * Resets energy to 1000 before every tick, so energy never limits the miner in these checks.
     */
    private static void run(TileEntityMiner miner, int ticks) {
        for (int i = 0; i < ticks; i++) {
            miner.energy = 1000;
            miner.tick();
        }
    }

    @Test
    void minerSinksItsShaftDigsMinesScannedOreStopsAtLiquidAndWithdrawsWithoutDrill() {
        BlockPos pos = spot();
        level.setBlock(pos.offset(3, -1, 0), Blocks.IRON_ORE.defaultBlockState(), 3);
        level.setBlock(pos.below(3), Blocks.WATER.defaultBlockState(), 3);
        TileEntityMiner miner = place(pos, Ic2Blocks.MINER.get().defaultBlockState());
        miner.drillSlot.put(Ic2Items.DIAMOND_DRILL.get().getItemStack(30000));
        miner.scannerSlot.put(Ic2Items.OD_SCANNER.get().charged());
        miner.pipeSlot.put(new ItemStack(Ic2Items.MINING_PIPE.get(), 10));
        // After 49 ticks the stone below is still there, so the first block takes longer than
        // that.
        run(miner, 49);
        assertTrue(level.getBlockState(pos.below()).is(Blocks.STONE));
        run(miner, 80);
        assertTrue(miner.buffer.get(0).is(Items.COBBLESTONE));
        assertTrue(miner.buffer.get(1).is(Items.RAW_IRON));
        assertTrue(level.getBlockState(pos.offset(3, -1, 0)).isAir());
        assertTrue(level.getBlockState(pos.below()).is(Ic2Blocks.MINING_PIPE.get()));
        assertTrue(level.getBlockState(pos.below(2)).is(Ic2Blocks.MINING_PIPE_TIP.get()));
        // The water three blocks down stops the shaft at one pipe and a tip. Its position is
        // recorded for pumps to use, and the count 8 shows two pipes were used.
        assertTrue(miner.canProvideLiquid);
        assertEquals(pos.below(3), miner.liquidPos);
        assertEquals(8, miner.pipeSlot.get().getCount());

        // With the drill slot emptied, three ticks remove the pipe and return both pipes to the
        // slot, from 8 back to 10.
        miner.drillSlot.put(ItemStack.EMPTY);
        run(miner, 3);
        assertTrue(level.getBlockState(pos.below()).isAir());
        assertEquals(10, miner.pipeSlot.get().getCount());
    }
}
