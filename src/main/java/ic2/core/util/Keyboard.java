/*
 * Tracks which IC2 keys each player holds as a bit mask keyed by UUID. KeyStatePayload carries the
 * mask from client to server, and handle stores it with processKeyUpdate. The is*KeyDown methods
 * test one bit. Client and server keep separate maps, picked by the player's level, so a client
 * and server in one process do not overwrite each other's entry for the same UUID.
 */
package ic2.core.util;

import ic2.core.IC2;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** IC2 key states per player: the client sends its mask (KeyStatePayload), both sides keep one per player UUID. */
public final class Keyboard {
    /**
     * Each key's ordinal is its bit index, so reordering or inserting keys changes what every sent
     * mask means.
     */
    public enum Key { forward, jump, modeSwitch, alt, hudMode, boost }

    private static final Map<UUID, Integer> serverStates = new ConcurrentHashMap<>();
    private static final Map<UUID, Integer> clientStates = new ConcurrentHashMap<>();

    private Keyboard() {}

    private static Map<UUID, Integer> states(Player player) {
        // A client-side level selects clientStates, any other level serverStates.
        return player.level().isClientSide() ? clientStates : serverStates;
    }

    /** Replaces the player's key mask (bit = 1 << Key.ordinal()). */
    public static void processKeyUpdate(Player player, int keyState) {
        // A zero mask removes the entry, so the map holds only players with some key down. Lookups
        // then fall back to 0.
        if (keyState == 0) states(player).remove(player.getUUID());
        else states(player).put(player.getUUID(), keyState);
    }

    public static boolean isKeyDown(Player player, Key key) {
        // modeSwitch has ordinal 2, so its bit is 4. A mask of 5 (forward plus modeSwitch) gives 5
        // & 4 = 4, which counts as down.
        return (states(player).getOrDefault(player.getUUID(), 0) & 1 << key.ordinal()) != 0;
    }

    public static boolean isForwardKeyDown(Player player) {
        return isKeyDown(player, Key.forward);
    }

    public static boolean isJumpKeyDown(Player player) {
        return isKeyDown(player, Key.jump);
    }

    public static boolean isModeSwitchKeyDown(Player player) {
        return isKeyDown(player, Key.modeSwitch);
    }

    public static boolean isAltKeyDown(Player player) {
        return isKeyDown(player, Key.alt);
    }

    public static boolean isHudModeKeyDown(Player player) {
        return isKeyDown(player, Key.hudMode);
    }

    public static boolean isBoostKeyDown(Player player) {
        return isKeyDown(player, Key.boost);
    }

    /** Forgets the player's keys on its side (logout). */
    public static void removePlayer(Player player) {
        // Only the map of the player's own side is cleared.
        states(player).remove(player.getUUID());
    }

    /** Client to server: the sender's current key mask. */
    public record KeyStatePayload(int state) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<KeyStatePayload> TYPE = new CustomPacketPayload.Type<>(IC2.id("key_state"));
        public static final StreamCodec<ByteBuf, KeyStatePayload> CODEC =
                ByteBufCodecs.VAR_INT.map(KeyStatePayload::new, KeyStatePayload::state);

        @Override
        public CustomPacketPayload.Type<KeyStatePayload> type() {
            return TYPE;
        }

        public static void handle(KeyStatePayload payload, IPayloadContext ctx) {
            // ctx.player() is the sending player, so the mask is stored under that sender's UUID
            // in the map of its side.
            processKeyUpdate(ctx.player(), payload.state);
        }
    }
}
