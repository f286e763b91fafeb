/*
 * Checks one tick of the advanced miner in whitelist mode on a 13 × 13 dirt layer with a single
 * iron ore at a corner. The test expects only the ore to go, to go whole into the chest above, and
 * to cost 512 EU.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.machine.container.ContainerAdvMiner;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TileEntityAdvMinerTest extends ModTest {

    @Test
    void whitelistWithSilkTouchMinesOnlyListedBlocksWholeIntoTheChestOnTop() {
        BlockPos pos = spot();
        // These dirt blocks fill the layer directly under the miner, from −6 to +6 on both
        // horizontal axes.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-6, -1, -6), pos.offset(6, -1, 6))) {
            level.setBlock(p, Blocks.DIRT.defaultBlockState(), 3);
        }
        level.setBlock(pos.offset(-6, -1, 6), Blocks.IRON_ORE.defaultBlockState(), 3);
        // The chest on top receives the mined items.
        level.setBlock(pos.above(), Blocks.CHEST.defaultBlockState(), 3);
        TileEntityAdvMiner miner = place(pos, Ic2Blocks.ADV_MINER.get().defaultBlockState());
        miner.energy = 100000;
        miner.scannerSlot.put(Ic2Items.OD_SCANNER.get().charged());
        miner.ListSlot.put(0, new ItemStack(Items.IRON_ORE));
        ContainerAdvMiner menu = new ContainerAdvMiner(1, player("adv").player.getInventory(), miner);
        // Both container events are sent before the first tick, so the mode they set applies to
        // it.
        menu.onContainerEvent("1");
        menu.onContainerEvent("2");
        miner.tick();
        // Only the listed ore is taken. Its neighbour (−6, −1, 5) is still dirt.
        assertTrue(level.getBlockState(pos.offset(-6, -1, 6)).isAir());
        assertTrue(level.getBlockState(pos.offset(-6, -1, 5)).is(Blocks.DIRT));
        assertTrue(((Container) level.getBlockEntity(pos.above())).getItem(0).is(Items.IRON_ORE));
        assertEquals(100000 - 512, miner.energy);
        // Once the only listed block in the layer is gone, the next tick leaves minelayer at 1.
        miner.tick();
        assertEquals(1, miner.minelayer);
    }
}
