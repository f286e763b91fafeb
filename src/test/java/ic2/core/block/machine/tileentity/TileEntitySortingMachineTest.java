/*
 * The first test fills a sorting machine's buffer and checks where each item goes. Listed items go
 * to the chest on their filtered side and the rest go to the default side; each move costs energy,
 * and a full listed side keeps its item. The second test shows that the item buffer's UP and NORTH
 * faces reach different banks. With two ejector upgrades, one tick empties each bank into a
 * different neighbouring chest.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.Test;

/** The sorting machine and the item buffer. */
class TileEntitySortingMachineTest extends ModTest {

    @Test
    void sorterRoutesListedItemsToTheirSideAndTheRestToTheDefaultOne() {
        BlockPos pos = spot();
        TileEntitySortingMachine sorter = place(pos, Ic2Blocks.SORTING_MACHINE.get().defaultBlockState());
        ChestBlockEntity east = place(pos.east(), Blocks.CHEST.defaultBlockState());
        ChestBlockEntity west = place(pos.west(), Blocks.CHEST.defaultBlockState());
        // Iron ingots are listed on the EAST side. defaultRoute then sends anything unlisted, here
        // the gold, to the WEST chest.
        sorter.setFilter(Direction.EAST.ordinal(), 3, new ItemStack(Items.IRON_INGOT, 5));
        sorter.defaultRoute = Direction.WEST.ordinal();
        sorter.buffer.put(0, new ItemStack(Items.IRON_INGOT, 2));
        sorter.buffer.put(1, new ItemStack(Items.GOLD_INGOT, 2));
        sorter.injectEnergy(Direction.UP, 59, 32);
        // One tick with 59 EU moves iron east and gold west and leaves 19 EU, so 40 EU were spent.
        sorter.tick();
        assertTrue(east.getItem(0).is(Items.IRON_INGOT) && west.getItem(0).is(Items.GOLD_INGOT));
        assertEquals(19, sorter.energy);
        sorter.tick();
        assertEquals(1, sorter.buffer.get(0).getCount(), "below 20 EU nothing moves");
        // Filling every slot of the east chest with cobblestone leaves no room for the remaining
        // iron.
        for (int i = 0; i < east.getContainerSize(); i++) {
            east.setItem(i, new ItemStack(Items.COBBLESTONE, 64));
        }
        // Even with enough energy the iron stays in the buffer instead of falling back to the
        // default side. The west chest still holds only the two gold.
        sorter.injectEnergy(Direction.UP, 100, 32);
        sorter.tick();
        assertTrue(sorter.buffer.get(0).is(Items.IRON_INGOT) && west.getItem(0).getCount() == 2, "a full listed side keeps the item");
    }

    @Test
    void bufferBanksAreReachedAndEjectedThroughOppositeFaces() {
        BlockPos pos = spot();
        TileEntityItemBuffer buffer = place(pos, Ic2Blocks.ITEM_BUFFER.get().defaultBlockState());
        // Handlers for two faces of the same block: iron put in from UP lands in leftcontentSlot,
        // gold put in from NORTH lands in rightcontentSlot. The UP handler reports 24 slots.
        var top = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
        var side = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.NORTH);
        assertTrue(top.insertItem(0, new ItemStack(Items.IRON_INGOT, 32), false).isEmpty());
        assertTrue(side.insertItem(0, new ItemStack(Items.GOLD_INGOT, 16), false).isEmpty());
        assertEquals(24, top.getSlots());
        assertTrue(buffer.leftcontentSlot.get(0).is(Items.IRON_INGOT) && buffer.rightcontentSlot.get(0).is(Items.GOLD_INGOT));
        ChestBlockEntity north = place(pos.north(), Blocks.CHEST.defaultBlockState());
        ChestBlockEntity up = place(pos.above(), Blocks.CHEST.defaultBlockState());
        buffer.upgradeSlot.put(0, new ItemStack(Ic2Items.EJECTOR_UPGRADE.get()));
        buffer.upgradeSlot.put(1, new ItemStack(Ic2Items.EJECTOR_UPGRADE.get()));
        // After one tick the left bank (filled from UP) has gone north as all 32 iron, and the
        // right bank (filled from NORTH) has gone up.
        buffer.tick();
        assertTrue(north.getItem(0).is(Items.IRON_INGOT) && north.getItem(0).getCount() == 32 && up.getItem(0).is(Items.GOLD_INGOT));
    }
}
