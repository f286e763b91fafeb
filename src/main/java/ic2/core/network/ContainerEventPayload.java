/*
 * Sends a named event from the client for the container it has open, and on the server dispatches
 * it to that container only if it is still the player's open menu and still valid.
 */
package ic2.core.network;

import ic2.core.ContainerBase;
import ic2.core.IC2;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client to server container events, identified by a string. */
public record ContainerEventPayload(int containerId, String event) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<ContainerEventPayload> TYPE =
            new CustomPacketPayload.Type<>(IC2.id("container_event"));

    /**
     * Wire format is a varint container id followed by a UTF-8 string capped at 256 characters by
     * stringUtf8(256).
     */
    public static final StreamCodec<ByteBuf, ContainerEventPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ContainerEventPayload::containerId,
            ByteBufCodecs.stringUtf8(256), ContainerEventPayload::event,
            ContainerEventPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ContainerEventPayload p, IPayloadContext ctx) {
        // The instanceof, id match and stillValid checks drop events aimed at a menu the player
        // has since closed or replaced; any mismatch is ignored without a reply.
        if (ctx.player().containerMenu instanceof ContainerBase<?> menu
                && menu.containerId == p.containerId && menu.stillValid(ctx.player())) {
            menu.onContainerEvent(p.event);
        }
    }
}
