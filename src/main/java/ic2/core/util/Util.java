package ic2.core.util;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public final class Util {
    /** Set by MpFlightAudit to show that flight without the reset gets kicked. */
    public static boolean auditDisableAirReset;

    private Util() {}

    /** Ticks the player has been floating as counted by its connection; 0 without a connection. */
    public static int playerInAirTime(ServerPlayer player) {
        try {
            return player.connection == null ? 0 : AirTime.FIELD.getInt(player.connection);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Called each tick IC2 flight holds the player aloft so the server does not kick it for flying. */
    public static void resetPlayerInAirTime(Player player) {
        if (auditDisableAirReset || !(player instanceof ServerPlayer sp) || sp.connection == null) return;
        try {
            AirTime.FIELD.setInt(sp.connection, 0);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** value / max * scale, clamped to [0, scale]; 0 when max <= 0. */
    public static double map(double value, double max, double scale) {
        if (max <= 0) return 0;
        return Math.max(0, Math.min(scale, value / max * scale));
    }

    /** Puts the stack into the item handlers around pos; returns what did not fit (with simulate nothing changes). */
    public static ItemStack putInAdjacent(Level level, BlockPos pos, ItemStack stack, boolean simulate) {
        ItemStack left = stack.copy();
        for (Direction d : Direction.values()) {
            IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos.relative(d), d.getOpposite());
            for (int i = 0; handler != null && i < handler.getSlots(); i++) {
                left = handler.insertItem(i, left, simulate);
            }
        }
        return left;
    }

    /** The connection's private floating-tick counter; the server kicks a player floating past 80 ticks unless flight is allowed. */
    private static final class AirTime {
        static final Field FIELD;

        static {
            try {
                FIELD = ServerGamePacketListenerImpl.class.getDeclaredField("aboveGroundTickCount");
                FIELD.setAccessible(true);
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
