/*
 * Carries every synced value of one container from server to client as a double array; on the
 * client the array is passed to the open menu, but only if its id matches.
 */
package ic2.core.network;

import ic2.core.ContainerBase;
import ic2.core.IC2;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to client container data sync: all values of a container as doubles,
 * handed to ContainerBase#receiveSync.
 */
public record ContainerSyncPayload(int containerId, double[] values) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ContainerSyncPayload> TYPE =
            new CustomPacketPayload.Type<>(IC2.id("container_sync"));

    /**
     * A hand-written codec is used for the array: a varint id, a varint length, then one 8-byte
     * double per value, so values {1.5, 20.0} take two varints plus 16 bytes.
     */
    public static final StreamCodec<ByteBuf, ContainerSyncPayload> CODEC = StreamCodec.of(
            (buf, p) -> {
                ByteBufCodecs.VAR_INT.encode(buf, p.containerId);
                ByteBufCodecs.VAR_INT.encode(buf, p.values.length);
                for (double v : p.values) {
                    buf.writeDouble(v);
                }
            },
            buf -> {
                int id = ByteBufCodecs.VAR_INT.decode(buf);
                // The array size comes from the length read off the wire, so the encoder and
                // decoder must keep the same field order.
                double[] values = new double[ByteBufCodecs.VAR_INT.decode(buf)];
                for (int i = 0; i < values.length; i++) {
                    values[i] = buf.readDouble();
                }
                return new ContainerSyncPayload(id, values);
            });

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ContainerSyncPayload p, IPayloadContext ctx) {
        // Only the container id is compared; a sync meant for a menu that has since closed finds a
        // different id and is ignored.
        if (ctx.player().containerMenu instanceof ContainerBase<?> menu
                && menu.containerId == p.containerId) {
            menu.receiveSync(p.values);
        }
    }
}
