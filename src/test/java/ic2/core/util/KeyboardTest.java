package ic2.core.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;

import io.netty.buffer.Unpooled;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class KeyboardTest extends ModTest {

    @Test
    void keyStatesArriveByPayloadAndStayWithTheirPlayer() {
        ServerPlayer pilot = player("pilot").player;
        ServerPlayer other = player("other").player;
        var buf = Unpooled.buffer();
        Keyboard.KeyStatePayload.CODEC.encode(buf, new Keyboard.KeyStatePayload(1 << Keyboard.Key.forward.ordinal() | 1 << Keyboard.Key.modeSwitch.ordinal()));
        Keyboard.KeyStatePayload.handle(Keyboard.KeyStatePayload.CODEC.decode(buf), () -> pilot);
        assertTrue(Keyboard.isForwardKeyDown(pilot) && Keyboard.isModeSwitchKeyDown(pilot));
        assertFalse(Keyboard.isJumpKeyDown(pilot));
        assertFalse(Keyboard.isForwardKeyDown(other));
    }

    @Test
    void loggingOutForgetsThePlayersKeys() {
        ServerPlayer pilot = player("leaver").player;
        Keyboard.processKeyUpdate(pilot, 1 << Keyboard.Key.forward.ordinal());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(pilot));
        assertFalse(Keyboard.isForwardKeyDown(pilot));
    }
}
