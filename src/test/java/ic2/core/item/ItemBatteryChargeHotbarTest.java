/*
 * Checks that a charging RE battery held in the hand charges another hotbar item when the player
 * ticks. Game time is advanced one tick per loop. After ten ticks the scanner must hold 128 EU;
 * then using the battery turns charging off, and ten more ticks must add nothing.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemBatteryChargeHotbarTest extends ModTest {

    @Test
    void chargesTheHotbarEveryTenTicksUntilClickedOff() {
        ServerPlayer player = player("charger").player;
        ItemStack battery = Ic2Items.CHARGING_RE_BATTERY.get().charged();
        ItemStack scanner = new ItemStack(Ic2Items.OD_SCANNER.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, battery);
        player.getInventory().setItem(1, scanner);
        for (int i = 0; i < 20; i++) {
            // Game time is advanced by hand before each player tick, since the player tick alone
            // does not move it.
            level.getLevelData().setGameTime(level.getGameTime() + 1);
            player.tick();
            // i == 9 is the end of the tenth tick, where the first charge of 128 is expected, and
            // the use that follows switches the battery off.
            if (i == 9) {
                assertEquals(128, ElectricItem.manager.getCharge(scanner));
                battery.use(level, player, InteractionHand.MAIN_HAND);
            }
        }
        assertEquals(128, ElectricItem.manager.getCharge(scanner), "disabled");
    }
}
