/*
 * Checks that holding the client's forward key is seen by Keyboard.isForwardKeyDown on the server
 * player after one client tick, and that letting go clears it after the next tick.
 */
package ic2.core.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.util.Keyboard;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class KeyboardClientTest extends ModTest {

    @Test
    void aHeldKeyReachesTheServerOnTheNextClientTick() {
        Minecraft mc = Minecraft.getInstance();
        ServerPlayer player = server.getPlayerList().getPlayer(mc.player.getUUID());
        // setDown only changes the local key state; the server side is checked only after the
        // following mc.tick.
        mc.options.keyUp.setDown(true);
        mc.tick();
        assertTrue(Keyboard.isForwardKeyDown(player));
        mc.options.keyUp.setDown(false);
        mc.tick();
        assertFalse(Keyboard.isForwardKeyDown(player));
    }
}
