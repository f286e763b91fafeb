/*
 * Flies a charged electric jetpack in hover mode with jump held for 100 host ticks. It checks that
 * the player climbs over five blocks, that the server's in-air tick count stays at zero and that
 * hovering costs 7 EU a tick. Ten more ticks with Util.auditDisableAirReset set show the count
 * then grows by one a tick, so the zero comes from that reset.
 */
package ic2.core.item.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;
import ic2.core.util.Util;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.Test;

class ItemArmorJetpackElectricTest extends ModTest {

    @Test
    void hoverFlightClimbsWithoutTheServerCountingFloatingTicks() {
        ServerPlayer player = player("hoverer").player;
        player.moveTo(0.5, 100, 0.5);
        ItemStack pack = Ic2Items.ELECTRIC_JETPACK.get().charged();
        // Hover mode is the hoverMode boolean in the stack's custom data.
        CustomData.update(DataComponents.CUSTOM_DATA, pack, tag -> tag.putBoolean("hoverMode", true));
        player.setItemSlot(EquipmentSlot.CHEST, pack);
        Keyboard.processKeyUpdate(player, 1 << Keyboard.Key.jump.ordinal());
        for (int i = 0; i < 100; i++) {
            ArmorEventsTest.tick(player);
        }
        assertTrue(player.getY() > 105, "climbed to " + player.getY());
        assertEquals(0, Util.playerInAirTime(player));
        assertEquals(30000 - 700, ElectricItem.manager.getCharge(pack), "7 EU per hover tick");
        Util.auditDisableAirReset = true;
        // finally clears the static flag and releases jump even when a tick throws, so neither
        // leaks into later ticks or tests.
        try {
            for (int i = 0; i < 10; i++) {
                ArmorEventsTest.tick(player);
            }
        } finally {
            Util.auditDisableAirReset = false;
            Keyboard.processKeyUpdate(player, 0);
        }
        assertEquals(10, Util.playerInAirTime(player));
    }
}
