/*
 * Tests two machines: a magnetizer charging a column of iron fences, and an electrolyzer trading
 * energy with an MFSU placed above it. Both tests use the run helper from
 * TileEntityStandardMachineTest, which only calls tick a given number of times, so each test sets
 * or injects energy itself. Fence charge is read back from the MAGNET block state in the level
 * after each run. The electrolyzer test also round-trips the block entity through save and load.
 */
package ic2.core.block.machine.tileentity;

import static ic2.core.block.machine.tileentity.TileEntityStandardMachineTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.misc.BlockPoleFence;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

/** The magnetizer and the electrolyzer. */
class TileEntityMagnetizerTest extends ModTest {

    @Test
    void magnetizerChargesTheFenceColumnInFront() {
        BlockPos pos = spot();
        // FACING is set to EAST, so the fence column in front of the magnetizer starts at
        // pos.east(). Energy is later injected from the WEST face, the opposite side.
        TileEntityMagnetizer magnetizer = place(pos, Ic2Blocks.MAGNETIZER.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.EAST));
        for (int y = 0; y < 3; y++) {
            level.setBlock(pos.east().above(y), Ic2Blocks.IRON_FENCE.get().defaultBlockState(), 3);
        }
        // Only 40 EU is supplied. After 15 ticks the energy is 0 and the column is uneven: 14 at
        // the bottom, 13 at the top. This shows the charge runs out partway up the column.
        magnetizer.injectEnergy(Direction.WEST, 40, 32);
        run(magnetizer, 15);
        assertEquals(0, magnetizer.energy);
        assertEquals(14, level.getBlockState(pos.east()).getValue(BlockPoleFence.MAGNET));
        assertEquals(13, level.getBlockState(pos.east().above(2)).getValue(BlockPoleFence.MAGNET));
        // With 100 EU more, all three fences reach 15 and the machine reports inactive.
        magnetizer.injectEnergy(Direction.WEST, 100, 32);
        run(magnetizer, 15);
        for (int y = 0; y < 3; y++) {
            assertEquals(15, level.getBlockState(pos.east().above(y)).getValue(BlockPoleFence.MAGNET));
        }
        assertFalse(magnetizer.getActive());
        ServerPlayer climber = player("climber").player;
        // entityInside is called directly instead of moving the player into the fence.
        level.getBlockState(pos.east()).entityInside(level, pos.east(), climber);
        assertEquals(0, climber.getDeltaMovement().y, "no metal boots");
        climber.setItemSlot(EquipmentSlot.FEET, new ItemStack(Ic2Items.NANO_BOOTS.get()));
        level.getBlockState(pos.east()).entityInside(level, pos.east(), climber);
        assertEquals(0.2, climber.getDeltaMovement().y, "lifted");
        // Lifting the booted player costs the fence one point of charge, from 15 to 14.
        assertEquals(14, level.getBlockState(pos.east()).getValue(BlockPoleFence.MAGNET));
    }

    @Test
    void electrolyzerStoresSurplusInCellsAndGivesItBackWhenLow() {
        BlockPos pos = spot();
        TileEntityElectrolyzer electrolyzer = place(pos, Ic2Blocks.ELECTROLYZER.get().defaultBlockState());
        TileEntityElectricBlock mfsu = place(pos.above(), Ic2Blocks.MFSU.get().defaultBlockState());
        // The MFSU is set to 90% of its capacity, the surplus level this test uses.
        mfsu.energy = 0.9 * mfsu.maxStorage;
        electrolyzer.waterSlot.put(new ItemStack(Ic2Items.WATER_CELL.get(), 2));
        // In 20 ticks both water cells become hydrogen cells. The MFSU loses exactly 40000 EU in
        // total.
        run(electrolyzer, 20);
        assertTrue(electrolyzer.waterSlot.isEmpty() && electrolyzer.hydrogenSlot.get().getCount() == 2);
        assertEquals(0.9 * mfsu.maxStorage - 40000, mfsu.energy);
        // The save/load round trip through loadStatic checks that the energy field is written and
        // read back.
        electrolyzer.energy = 512;
        var copy = (TileEntityElectrolyzer) BlockEntity.loadStatic(pos, electrolyzer.getBlockState(), electrolyzer.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(512, copy.energy);
        // With the machine and the MFSU both empty, 40 ticks return 32000 EU to the MFSU and turn
        // the hydrogen back into two water cells.
        electrolyzer.energy = 0;
        mfsu.energy = 0;
        run(electrolyzer, 40);
        assertEquals(32000, mfsu.energy);
        assertTrue(electrolyzer.waterSlot.get().is(Ic2Items.WATER_CELL.get()) && electrolyzer.waterSlot.get().getCount() == 2);
    }
}
