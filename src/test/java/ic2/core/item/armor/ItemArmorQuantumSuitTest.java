/*
 * Runs both quantum parts on their own charge in key steps. Boost with jump on the ground launches
 * the player upward at 0.9 or more for 4000 EU from the boots, while the chestplate stays full.
 * Boost with mode switch then turns on the chestplate's jetpack, and a tick of jump brings the
 * chestplate's spend to 8 EU.
 */
package ic2.core.item.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;

import org.junit.jupiter.api.Test;

class ItemArmorQuantumSuitTest extends ModTest {
    private static final int JUMP = 1 << Keyboard.Key.jump.ordinal();
    private static final int BOOST = 1 << Keyboard.Key.boost.ordinal();
    private static final int MODE = 1 << Keyboard.Key.modeSwitch.ordinal();

    @Test
    void bootsSuperJumpAndTheChestplateJetpackRunOnTheSuitsCharge() {
        ServerPlayer player = ArmorEventsTest.wearing("quantum jumper", Ic2Items.QUANTUM_CHESTPLATE.get(),
                Ic2Items.QUANTUM_BOOTS.get());
        player.moveTo(0.5, 100, 0.5);
        player.setOnGround(true);
        // Boost and jump in one mask, while on the ground, trigger the boots' super jump.
        Keyboard.processKeyUpdate(player, BOOST | JUMP);
        ArmorEventsTest.tick(player);
        assertTrue(player.getDeltaMovement().y >= 0.9);
        assertEquals(10_000_000 - 4000, ArmorEventsTest.charge(player, EquipmentSlot.FEET));
        assertEquals(10_000_000, ArmorEventsTest.charge(player, EquipmentSlot.CHEST), "jetpack off");
        // This tick and the jump tick after it together cost the chestplate 8 EU, as the last
        // assertion checks.
        Keyboard.processKeyUpdate(player, BOOST | MODE);
        ArmorEventsTest.tick(player);
        Keyboard.processKeyUpdate(player, JUMP);
        ArmorEventsTest.tick(player);
        Keyboard.processKeyUpdate(player, 0);
        assertEquals(10_000_000 - 8, ArmorEventsTest.charge(player, EquipmentSlot.CHEST));
    }
}
