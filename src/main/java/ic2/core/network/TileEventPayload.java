/*
 * Sends a small integer event from a server block entity to every player tracking its chunk. On
 * the client the handler looks up the block entity at the same position and passes the event on if
 * that entity implements Listener.
 */
package ic2.core.network;

import ic2.core.IC2;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to client block entity events: a small integer the entity interprets.
 * Sent to every player tracking the entity's chunk.
 */
public record TileEventPayload(BlockPos pos, int event) implements CustomPacketPayload {

    /**
     * Block entities implement this to receive the integer; its meaning is defined by each entity.
     */
    public interface Listener {
        void onNetworkEvent(int event);
    }

    public static final CustomPacketPayload.Type<TileEventPayload> TYPE =
            new CustomPacketPayload.Type<>(IC2.id("tile_event"));

    /**
     * Wire format is the block position followed by a varint event code.
     */
    public static final StreamCodec<ByteBuf, TileEventPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, TileEventPayload::pos,
            ByteBufCodecs.VAR_INT, TileEventPayload::event,
            TileEventPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void send(BlockEntity be, int event) {
        // Only a server level can send; calls made on the client side do nothing.
        if (be.getLevel() instanceof ServerLevel level) {
            // The chunk is derived from the block position, so only players who have that chunk
            // loaded receive the event.
            PacketDistributor.sendToPlayersTrackingChunk(level,
                    new ChunkPos(be.getBlockPos()),
                    new TileEventPayload(be.getBlockPos(), event));
        }
    }

    public static void handle(TileEventPayload p, IPayloadContext ctx) {
        Level level = ctx.player().level();
        // isLoaded is checked before getBlockEntity so positions outside the client's loaded area
        // are not looked up, and events for entities that are not Listeners are dropped.
        if (level.isLoaded(p.pos) && level.getBlockEntity(p.pos) instanceof Listener l) {
            l.onNetworkEvent(p.event);
        }
    }
}
