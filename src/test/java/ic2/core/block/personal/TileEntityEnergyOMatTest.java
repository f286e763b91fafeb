/*
 * Checks that an Energy-O-Mat takes payment matching its demand slot and moves it into a chest
 * beside it, raising paidFor. Energy injected into it then charges an item in its charge slot,
 * with a transformer upgrade raising that slot's tier. The two parts run in order on the same
 * machine: first payment over two ticks, then injection and one charging tick.
 */
package ic2.core.block.personal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TileEntityEnergyOMatTest extends ModTest {

    @Test
    void paymentGoesIntoTheChestBesideAndBuysEnergyThatChargesTheItemAtTheUpgradedTier() {
        BlockPos pos = spot();
        TileEntityEnergyOMat omat = place(pos, Ic2Blocks.ENERGY_O_MAT.get().defaultBlockState());
        level.setBlock(pos.east(), Blocks.CHEST.defaultBlockState(), 3);
        // Demand two redstone; three are paid in, so one stays in the input slot after one trade.
        omat.demandSlot.put(new ItemStack(Items.REDSTONE, 2));
        omat.inputSlot.put(new ItemStack(Items.REDSTONE, 3));
        omat.tick();
        // Two ticks complete the trade: paidFor becomes 1000 and the chest east of the machine
        // holds the two redstone in slot 0.
        omat.tick();
        assertEquals(1000, omat.paidFor);
        assertEquals(1, omat.inputSlot.get().getCount());
        assertEquals(2, ((Container) level.getBlockEntity(pos.east())).getItem(0).getCount());

        // injectEnergy from the west returns 0 for 512 offered at tier 128.
        assertEquals(0, omat.injectEnergy(Direction.WEST, 512, 128));
        omat.chargeSlot.put(new ItemStack(Ic2Items.RE_BATTERY.get()));
        omat.upgradeSlot.put(new ItemStack(Ic2Items.TRANSFORMER_UPGRADE.get()));
        omat.tick();
        // The transformer upgrade raises the charge slot to tier 2.
        assertEquals(2, omat.chargeSlot.tier);
        double charged = ElectricItem.manager.getCharge(omat.chargeSlot.get());
        assertTrue(charged > 0);
        // The buffer is the 512 injected, less what went into the battery.
        assertEquals(512 - charged, omat.euBuffer, 1e-9);
    }
}
