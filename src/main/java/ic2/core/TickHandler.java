package ic2.core;

import ic2.core.util.Keyboard;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** Global game-bus hooks, registered as an instance on NeoForge.EVENT_BUS by IC2. */
public class TickHandler {
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Keyboard.removePlayer(event.getEntity());
    }
}
