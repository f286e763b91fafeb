/*
 * Checks that a teleporter moves an item entity standing on it to its linked teleporter only once
 * it has a redstone signal, and that the energy is paid from an MFSU beside it. The first tick
 * without a signal leaves the item in place. The second tick with a signal moves it and takes a
 * fixed amount from the storage.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TileEntityTeleporterTest extends ModTest {

    @Test
    void poweredTeleporterSendsWhatStandsOnItToTheLinkedOnePaidFromAdjacentStorage() {
        BlockPos pos = spot();
        TileEntityTeleporter from = place(pos, Ic2Blocks.TELEPORTER.get().defaultBlockState());
        // The target teleporter stands six blocks east, and setTarget links the sender to it.
        place(pos.east(6), Ic2Blocks.TELEPORTER.get().defaultBlockState());
        TileEntityElectricBlock mfsu = place(pos.west(), Ic2Blocks.MFSU.get().defaultBlockState());
        mfsu.energy = 1000000;
        from.setTarget(pos.east(6));
        // A stack of 64 cobblestone floats just above the sender's centre, so the item counts as
        // standing on it.
        ItemEntity item = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5, new ItemStack(Items.COBBLESTONE, 64));
        level.addFreshEntity(item);
        from.tick();
        // With no signal the item stays above the sender.
        assertEquals(pos.above(), item.blockPosition());

        level.setBlock(pos.below(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        from.tick();
        assertEquals(pos.east(6).above(), item.blockPosition());
        // The expected cost is 100 × 16^0.7 × 5, about 100 × 6.964 × 5 ≈ 3482 EU, taken from the
        // 1,000,000 in the MFSU.
        assertEquals(1000000 - 100 * Math.pow(16, 0.7) * 5, mfsu.energy, 1e-6);
        // Removes the item entity from the level.
        item.discard();
    }
}
