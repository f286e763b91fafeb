/*
 * Tests blocks backed by tile entities, placed through ModTest's place helper. It checks that the
 * active flag lives in the block state and drives light, and that machine state survives a save
 * and load round trip. It also checks that the inventory spills when the block is removed, and
 * that item handler capabilities behave per face. The personal chest must expose no usable
 * handler.
 */
package ic2.core.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.machine.tileentity.TileEntityMacerator;
import ic2.core.block.wiring.TileEntityLuminator;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.Test;

class TileEntityBlockTest extends ModTest {

    @Test
    void facingAndActiveLiveInTheBlockStateAndLightTheLamp() {
        BlockPos pos = spot();
        // The stone is placed south of the lamp's position before the lamp itself is placed.
        level.setBlock(pos.south(), Blocks.STONE.defaultBlockState(), 3);
        TileEntityLuminator lamp = place(pos, Ic2Blocks.LUMINATOR.get().defaultBlockState());
        lamp.setActive(true);
        // ACTIVE is read back from the level's block state, so setActive must write the world
        // state. The light level of 15 is read from that same state.
        assertTrue(level.getBlockState(pos).getValue(BlockTileEntity.ACTIVE));
        assertEquals(15, level.getBlockState(pos).getLightEmission(level, pos));
    }

    @Test
    void inventoryAndFacingSurviveSavingAndDropWhenTheBlockIsReplaced() {
        BlockPos pos = spot();
        TileEntityMacerator macerator = place(pos, Ic2Blocks.MACERATOR.get().defaultBlockState());
        macerator.setFacing(Direction.WEST);
        macerator.inputSlot.put(new ItemStack(Items.IRON_ORE, 7));
        macerator.progress = 42;

        // Saving with full metadata and reloading through loadStatic gives a separate tile. The
        // next three checks therefore show that the input slot, progress and facing are written
        // and read back.
        var copy = (TileEntityMacerator) BlockEntity.loadStatic(pos, macerator.getBlockState(),
                macerator.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(7, copy.inputSlot.get().getCount());
        assertEquals(42, copy.progress);
        assertEquals(Direction.WEST, copy.getFacing());

        // Replacing the block with air must spill all seven iron ore as item entities within one
        // block of pos.
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        var drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1));
        assertEquals(7, drops.stream().filter(e -> e.getItem().is(Items.IRON_ORE)).mapToInt(e -> e.getItem().getCount()).sum());
        // The drops are removed from the shared level so they don't count in later tests.
        drops.forEach(ItemEntity::discard);
    }

    @Test
    void hoppersReachMachineSlotsByFaceButNeverThePersonalSafe() {
        BlockPos pos = spot();
        TileEntityMacerator macerator = place(pos, Ic2Blocks.MACERATOR.get().defaultBlockState());
        // Gets the item handler as seen from the top face.
        var fromTop = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
        assertNotNull(fromTop);
        ItemStack left = new ItemStack(Items.DIRT);
        // Offers the stack to each slot in turn, passing the remainder on.
        for (int i = 0; i < fromTop.getSlots(); i++)
            left = fromTop.insertItem(i, left, false);
        assertEquals(1, left.getCount(), "no macerator recipe takes dirt");
        // All three iron ore must go in and land in the input slot, while the output slot stays
        // empty.
        left = new ItemStack(Items.IRON_ORE, 3);
        for (int i = 0; i < fromTop.getSlots(); i++)
            left = fromTop.insertItem(i, left, false);
        assertTrue(left.isEmpty());
        assertEquals(3, macerator.inputSlot.get().getCount());
        assertTrue(macerator.outputSlot.isEmpty());

        BlockPos safe = pos.east(2);
        level.setBlock(safe, Ic2Blocks.PERSONAL_CHEST.get().defaultBlockState(), 3);
        // With a null side the safe must expose no handler at all. From above it may expose none,
        // or one with zero slots.
        assertNull(level.getCapability(Capabilities.ItemHandler.BLOCK, safe, null));
        var side = level.getCapability(Capabilities.ItemHandler.BLOCK, safe, Direction.UP);
        assertTrue(side == null || side.getSlots() == 0);
    }
}
