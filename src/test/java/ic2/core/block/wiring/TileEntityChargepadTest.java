package ic2.core.block.wiring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class TileEntityChargepadTest extends ModTest {

    @Test
    void thePadChargesTheItemsOfThePlayerOnItAndIsActiveOnlyWhileHeStands() {
        TileEntityChargepad pad = place(spot(), Ic2Blocks.CHARGEPAD_MFSU.get().defaultBlockState());
        pad.energy = 1000;
        ServerPlayer player = player("rider").player;
        ItemStack battery = new ItemStack(Ic2Items.RE_BATTERY.get());
        player.getInventory().items.set(5, battery);
        pad.playerStandsAt(player);
        assertEquals(100, ElectricItem.manager.getCharge(battery));
        assertEquals(900, pad.energy);
        assertTrue(pad.getActive());
        level.getLevelData().setGameTime(level.getGameTime() + 2);
        pad.tick();
        assertFalse(pad.getActive());
    }
}
