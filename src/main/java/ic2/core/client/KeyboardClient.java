/*
 * Registers IC2's key mappings and, every client tick, packs the pressed state of those keys plus
 * the vanilla forward and jump keys into one bit mask. The mask is applied locally through
 * Keyboard and sent to the server, but only when it differs from the last one sent or the player
 * object has changed.
 */
package ic2.core.client;

import ic2.core.util.Keyboard;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

/** IC2's keys; each client tick the key mask goes to Keyboard and, when it changed, to the server. */
@EventBusSubscriber(modid = "ic2", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class KeyboardClient {
    private static final String CATEGORY = "ic2.keys";
    public static final KeyMapping altKey = new KeyMapping("ic2.key.alt", 342, CATEGORY);
    public static final KeyMapping boostKey = new KeyMapping("ic2.key.boost", 341, CATEGORY);
    public static final KeyMapping modeSwitchKey = new KeyMapping("ic2.key.mode_switch", 77, CATEGORY);
    public static final KeyMapping expandinfo = new KeyMapping("ic2.key.hud", 72, CATEGORY);
    private static int lastState;
    /**
     * Cleared when there is no player, so the first tick with a new player always sends the mask
     * even if no key changed.
     */
    private static Player lastPlayer;

    private KeyboardClient() {}

    @SubscribeEvent
    static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(altKey);
        event.register(boostKey);
        event.register(modeSwitchKey);
        event.register(expandinfo);
        // The tick listener goes on the game event bus, while this method runs on the mod bus
        // during key registration.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, KeyboardClient::tick);
    }

    private static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            lastPlayer = null;
            return;
        }
        int state = bit(mc.options.keyUp, Keyboard.Key.forward) | bit(mc.options.keyJump, Keyboard.Key.jump)
                | bit(modeSwitchKey, Keyboard.Key.modeSwitch) | bit(altKey, Keyboard.Key.alt)
                | bit(expandinfo, Keyboard.Key.hudMode) | bit(boostKey, Keyboard.Key.boost);
        if (state != lastState || mc.player != lastPlayer) {
            lastState = state;
            lastPlayer = mc.player;
            Keyboard.processKeyUpdate(mc.player, state);
            PacketDistributor.sendToServer(new Keyboard.KeyStatePayload(state));
        }
    }

    private static int bit(KeyMapping key, Keyboard.Key k) {
        // Each key sets the bit numbered by its Keyboard.Key ordinal, so the mask layout follows
        // that enum's order on both client and server.
        return key.isDown() ? 1 << k.ordinal() : 0;
    }
}
