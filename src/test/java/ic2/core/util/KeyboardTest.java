/*
 * Checks that a player's held keys are dropped on logout: forward is set, the logout event is
 * posted on the NeoForge bus, and forward must then read as released.
 */
package ic2.core.util;

import static org.junit.jupiter.api.Assertions.assertFalse;

import ic2.ModTest;


import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class KeyboardTest extends ModTest {

    @Test
    void loggingOutForgetsThePlayersKeys() {
        ServerPlayer pilot = player("leaver").player;
        Keyboard.processKeyUpdate(pilot, 1 << Keyboard.Key.forward.ordinal());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(pilot));
        assertFalse(Keyboard.isForwardKeyDown(pilot));
    }
}
