/*
 * Checks three furnaces. The iron furnace burns solid fuel. The induction furnace smelts two lanes
 * while its heat builds, and the heat falls when idle. The blast furnace needs heat from the
 * source it faces plus an air cell per steel ingot, and it stops when out of air.
 */
package ic2.core.block.machine.tileentity;

import static ic2.core.block.machine.tileentity.TileEntityStandardMachineTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.BlockTileEntity;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

/** The iron, induction and blast furnaces. */
class TileEntityIronFurnaceTest extends ModTest {

    @Test
    void ironFurnaceBurnsOneCoalForTwoStones() {
        TileEntityIronFurnace furnace = place(spot(), Ic2Blocks.IRON_FURNACE.get().defaultBlockState());
        furnace.inputSlot.put(new ItemStack(Items.COBBLESTONE, 2));
        // The fuel slot takes coal but refuses raw iron.
        assertTrue(furnace.fuelSlot.accepts(new ItemStack(Items.COAL)) && !furnace.fuelSlot.accepts(new ItemStack(Items.RAW_IRON)));
        furnace.fuelSlot.put(new ItemStack(Items.COAL, 2));
        run(furnace, 2 * TileEntityIronFurnace.operationLength);
        assertEquals(2, furnace.outputSlot.get().getCount());
        assertTrue(furnace.outputSlot.get().is(Items.STONE) && furnace.getActive());
        assertEquals(1, furnace.fuelSlot.get().getCount());
        // One coal adds 1600 fuel to the buffer, and the two operations spend 320 of it, leaving
        // the second coal still in the slot.
        assertEquals(1600 - 320, furnace.fuel);
    }

    @Test
    void inductionFurnaceSmeltsBothLanesFasterWhenHot() {
        TileEntityInduction furnace = TileEntityStandardMachineTest.powered(Ic2Blocks.INDUCTION_FURNACE.get());
        furnace.inputSlotA.put(new ItemStack(Items.RAW_IRON, 4));
        furnace.inputSlotB.put(new ItemStack(Items.COBBLESTONE, 4));
        run(furnace, 600);
        assertTrue(furnace.outputSlotA.get().is(Items.IRON_INGOT) && furnace.outputSlotB.get().is(Items.STONE));
        // After 600 ticks of work the heat reads 600.
        assertEquals(600, furnace.heat);
        furnace.inputSlotA.clear();
        furnace.inputSlotB.clear();
        // With both inputs empty, 100 ticks lower the heat by 100.
        run(furnace, 100);
        assertEquals(500, furnace.heat, "cools without work");
    }

    @Test
    void blastFurnaceHeatedByTheSourceItFacesSpendsAirOnSteel() {
        BlockPos pos = spot();
        // The heat generator sits west and faces east, toward the blast furnace, which faces west.
        BlockEntity generator = place(pos.west(), Ic2Blocks.ELECTRIC_HEAT_GENERATOR.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.EAST));
        CompoundTag heat = new CompoundTag();
        // The heat buffer is loaded through NBT under the key heatBuffer, so the furnace has
        // plenty of heat to draw.
        heat.putInt("heatBuffer", 60000);
        generator.loadWithComponents(heat, level.registryAccess());
        TileEntityBlastFurnace blast = place(pos, Ic2Blocks.BLAST_FURNACE.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.WEST));
        blast.inputSlot.put(new ItemStack(Items.IRON_INGOT));
        blast.airSlot.put(new ItemStack(Ic2Items.AIR_CELL.get()));
        // The first tick heats the furnace and uses the air cell, leaving an empty cell in the air
        // output.
        blast.tick();
        assertTrue(blast.isHot() && blast.airOutputSlot.get().is(Ic2Items.EMPTY_CELL.get()) && blast.airSlot.isEmpty());
        // That first tick plus maxProgress − 1 more ticks complete one steel operation, which also
        // yields slag.
        run(blast, TileEntityBlastFurnace.maxProgress - 1);
        assertTrue(blast.outputSlot.get().is(Ic2Items.get("steel_ingot")) && blast.slagOutputSlot.get().is(Ic2Items.get("slag")));
        blast.inputSlot.put(new ItemStack(Items.IRON_INGOT));
        // With no air cell left, the new ingot does not start and progress stays 0.
        blast.tick();
        assertTrue(blast.outOfAir && blast.progress == 0);
    }
}
