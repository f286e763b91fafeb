/*
 * Extends the vanilla boat with three kinds that differ in drop item, the fluids they float on and
 * how they crash. Each tick, an electric boat whose first passenger is a player holding forward
 * pays 4 EU from worn armour for an extra forward push. After the vanilla tick, a horizontal
 * collision is judged by crashDrop at the speed measured before the tick. A client that sees a
 * crash sends CrashPayload, and the server checks that the sender rides the boat, then runs crash,
 * which removes the boat and drops the item.
 */
package ic2.core.item.boat;

import ic2.api.item.ElectricItem;
import ic2.core.IC2;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Carbon, rubber and electric boats: they break in crashes by kind; the electric one floats on lava and is boosted by EU. */
public class EntityIC2Boat extends Boat {
    public enum Kind { CARBON, RUBBER, ELECTRIC }

    /** Extra push per boosted tick, on top of paddling. */
    private static final double BOOST = 0.02;

    public final Kind kind;
    /**
     * Recomputed at the start of every tick; true only for a tick whose boost was paid.
     */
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
        // Electric boats also float on lava, on top of what the vanilla boat allows.
        return super.canBoatInFluid(state) || kind == Kind.ELECTRIC && state.getType().isSame(Fluids.LAVA);
    }

    public boolean isAccelerated() {
        return accelerated;
    }

    /** Takes 4 EU from an electric item the rider wears while forward is held. */
    public boolean payForBoost(Player rider) {
        if (!Keyboard.isForwardKeyDown(rider))
            return false;
        // Armour slots are tried in order. The first call differs from the second only in its last
        // flag, and the second runs only when the first yields exactly 4, so only a piece able to
        // give all 4 EU pays.
        for (ItemStack stack : rider.getArmorSlots()) {
            if (ElectricItem.manager.discharge(stack, 4, Integer.MAX_VALUE, true, true, true) == 4) {
                ElectricItem.manager.discharge(stack, 4, Integer.MAX_VALUE, true, true, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void tick() {
        List<Entity> riders = getPassengers();
        // Only the first passenger counts, and only if it is a player; the push is added before
        // super.tick, so it is part of this tick's movement.
        accelerated = kind == Kind.ELECTRIC && !riders.isEmpty() && riders.get(0) instanceof Player rider
                && payForBoost(rider);
        if (accelerated)
            setDeltaMovement(getDeltaMovement().add(Vec3.directionFromRotation(0.0F, getYRot()).scale(BOOST)));
        // Speed is taken before super.tick, so the crash is judged on the speed the boat had going
        // into the collision.
        Vec3 motion = getDeltaMovement();
        double speed = Math.hypot(motion.x, motion.z);
        super.tick();
        // A null crashDrop means this kind survives at this speed, so nothing is sent and nothing
        // breaks.
        if (!horizontalCollision || !isAlive() || crashDrop(speed) == null)
            return;
        // A client sends the crash to the server; on the server the boat crashes directly.
        if (level().isClientSide)
            PacketDistributor.sendToServer(new CrashPayload(getId(), speed));
        else
            crash(speed);
    }

    /** What a wall crash at this speed leaves behind; null when the boat survives it. */
    protected Item crashDrop(double speed) {
        return switch (kind) {
            case CARBON -> null;
            // Rubber survives up to 0.2, drops a whole rubber boat up to 0.3 and drops a broken
            // one above that; carbon never breaks, and electric drops itself above 0.5.
            case RUBBER -> speed <= 0.2 ? null
                    : speed <= 0.3 ? Ic2Items.RUBBER_BOAT.get() : Ic2Items.BROKEN_RUBBER_BOAT.get();
            case ELECTRIC -> speed > 0.5 ? Ic2Items.ELECTRIC_BOAT.get() : null;
        };
    }

    protected void crash(double speed) {
        Item drop = crashDrop(speed);
        // Re-checked on the server, so a payload speed the kind survives, or a boat already gone,
        // does nothing; isAlive also prevents a second drop when both the client and the server
        // report the crash.
        if (drop == null || !isAlive())
            return;
        discard();
        level().addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), new ItemStack(drop)));
    }

    /** Client to server: the driven boat crashed at this speed. */
    public record CrashPayload(int entityId, double speed) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<CrashPayload> TYPE =
                new CustomPacketPayload.Type<>(IC2.id("boat_crash"));
        /**
         * Encodes the entity id as a var-int, then the speed as a double, in that order.
         */
        public static final StreamCodec<ByteBuf, CrashPayload> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, CrashPayload::entityId,
                ByteBufCodecs.DOUBLE, CrashPayload::speed,
                CrashPayload::new);

        @Override
        public CustomPacketPayload.Type<CrashPayload> type() {
            return TYPE;
        }

        public static void handle(CrashPayload payload, IPayloadContext ctx) {
            Player player = ctx.player();
            // Only a player riding the named boat can make it crash; the speed is used as the
            // payload carries it.
            if (player.level().getEntity(payload.entityId) instanceof EntityIC2Boat boat
                    && boat.getPassengers().contains(player))
                boat.crash(payload.speed);
        }
    }
}
