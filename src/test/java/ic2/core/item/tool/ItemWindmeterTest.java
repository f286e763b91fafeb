/*
 * Checks that a wind reading costs 50 EU and is refused when less charge remains.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ItemWindmeterTest extends ModTest {

    @Test
    void eachReadingCosts50Eu() {
        ServerPlayer player = player("forecaster").player;
        ItemStack meter = Ic2Items.WIND_METER.get().getItemStack(120);
        player.setItemInHand(InteractionHand.MAIN_HAND, meter);
        // The charge goes 120 to 70, then 20; the third use finds less than 50 and takes nothing,
        // leaving 20.
        for (int i = 0; i < 3; i++) {
            meter.use(level, player, InteractionHand.MAIN_HAND);
        }
        assertEquals(20, ElectricItem.manager.getCharge(meter));
    }
}
