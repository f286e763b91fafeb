/*
 * Keeps client UU values in step with the server. The graph is rebuilt when the server starts and
 * on a server-wide datapack sync. The server then sends each item's numeric registry id and value,
 * and the client turns these back into a map and installs it with setAll. A single player joining
 * just receives the current values.
 */
package ic2.core.uu;

import ic2.core.IC2;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber(modid = "ic2")
public final class UuSync {

    private UuSync() {
    }

    /**
     * Parallel lists: ids[i] pairs with values[i]. The codec writes the ids as a var-int list and
     * the values as a list of doubles.
     */
    public record Values(List<Integer> ids, List<Double> values) implements CustomPacketPayload {

        public static final Type<Values> TYPE = new Type<>(IC2.id("uu_values"));

        public static final StreamCodec<RegistryFriendlyByteBuf, Values> CODEC = StreamCodec.composite(ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), Values::ids, ByteBufCodecs.DOUBLE.apply(ByteBufCodecs.list()), Values::values, Values::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }

        public static void handle(Values p, IPayloadContext ctx) {
            IdentityHashMap<Item, Double> map = new IdentityHashMap<>();
            for (int i = 0;
                 i < p.ids.size(); i++) {
                // Ids are resolved through the receiving side's registry, so this relies on
                // numeric item ids matching the server's.
                map.put(BuiltInRegistries.ITEM.byId(p.ids.get(i)), p.values.get(i));
            }
            // The map is built where the packet is handled, but installed in the enqueued work,
            // and only on the client side.
            ctx.enqueueWork(() -> {
                if (ctx.player().level().isClientSide)
                    UuGraph.setAll(map);
            });
        }
    }

    static Values payload() {
        List<Integer> ids = new ArrayList<>();
        List<Double> vals = new ArrayList<>();
        // Both lists are appended in the same callback, which keeps the pairing in map iteration
        // order.
        UuGraph.all().forEach((item, v) -> {
            ids.add(BuiltInRegistries.ITEM.getId(item));
            vals.add(v);
        });
        return new Values(ids, vals);
    }

    @SubscribeEvent
    static void started(ServerStartedEvent e) {
        UuGraph.build(e.getServer());
    }

    @SubscribeEvent
    static void sync(OnDatapackSyncEvent e) {
        // A null player means a sync for everyone, such as after a reload, so the graph is rebuilt
        // before broadcasting.
        if (e.getPlayer() == null)
            UuGraph.build(e.getPlayerList().getServer());
        Values p = payload();
        if (e.getPlayer() != null)
            PacketDistributor.sendToPlayer(e.getPlayer(), p);
        else
            for (ServerPlayer sp : e.getPlayerList().getPlayers())
                PacketDistributor.sendToPlayer(sp, p);
    }


}
