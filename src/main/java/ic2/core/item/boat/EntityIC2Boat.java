package ic2.core.item.boat;

import ic2.core.IC2;
import ic2.core.ref.Ic2Items;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Carbon, rubber and electric boats: they break in crashes by kind; the electric one floats on lava and is boosted by EU. */
public class EntityIC2Boat extends Boat {
    public enum Kind { CARBON, RUBBER, ELECTRIC }

    public final Kind kind;
    protected boolean accelerated;

    public EntityIC2Boat(EntityType<EntityIC2Boat> type, Level level, Kind kind) {
        super(type, level);
        this.kind = kind;
    }

    @Override
    public Item getDropItem() {
        return switch (kind) {
            case CARBON -> Ic2Items.CARBON_BOAT.get();
            case RUBBER -> Ic2Items.RUBBER_BOAT.get();
            case ELECTRIC -> Ic2Items.ELECTRIC_BOAT.get();
        };
    }

    @Override
    public boolean canBoatInFluid(FluidState state) {
        return super.canBoatInFluid(state) || kind == Kind.ELECTRIC && state.getType().isSame(Fluids.LAVA);
    }

    public boolean isAccelerated() {
        return accelerated;
    }

    public boolean payForBoost(Player rider) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void tick() {
        throw new UnsupportedOperationException("TODO");
    }

    /** Client to server: the driven boat crashed. */
    public record CrashPayload(int entityId) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<CrashPayload> TYPE = new CustomPacketPayload.Type<>(IC2.id("boat_crash"));
        public static final StreamCodec<ByteBuf, CrashPayload> CODEC = ByteBufCodecs.VAR_INT.map(CrashPayload::new, CrashPayload::entityId);

        @Override
        public CustomPacketPayload.Type<CrashPayload> type() {
            return TYPE;
        }

        public static void handle(CrashPayload payload, IPayloadContext ctx) {
            throw new UnsupportedOperationException("TODO");
        }
    }
}
