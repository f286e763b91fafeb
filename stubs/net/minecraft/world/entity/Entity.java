// Stand-in for net.minecraft.world.entity.Entity (Minecraft 1.21.1).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private AABB bb;
    private float yRot, xRot;
    public float fallDistance;
    public boolean horizontalCollision, verticalCollision;
    private boolean onGround;
    public int tickCount, invulnerableTime;
    private boolean shiftKeyDown;
    private RemovalReason removalReason;
    private Entity vehicle;
    private List<Entity> passengers = List.of();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        setPos(0, 0, 0);
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    public DamageSources damageSources() { return level.damageSources(); }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    /**
     * Always the type's name; Minecraft's getName shows a custom name when one is set.
     */
    public Component getName() { return Component.translatable(type.getDescriptionId()); }

    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getEyeY() { return position.y + type.getDimensions().eyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public int getBlockX() { return blockPosition.getX(); }
    public int getBlockZ() { return blockPosition.getZ(); }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return blockPosition; }
    public float getBbHeight() { return type.getDimensions().height(); }
    public AABB getBoundingBox() { return bb; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Direction getDirection() { return Direction.fromYRot(yRot); }
    public Vec3 getLookAngle() {
        double p = Math.toRadians(xRot), y = Math.toRadians(-yRot);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public final void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }
    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
        bb = type.getDimensions().makeBoundingBox(position);
    }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public void moveTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    /**
     * Moves only this entity, on either side; Minecraft's teleportTo acts on the server and
     * carries passengers along.
     */
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
    private boolean noGravity;
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public boolean isNoGravity() { return noGravity; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Fixed false here; Minecraft reads the entity's sprinting flag.
     */
    public boolean isSprinting() { return false; }
    public boolean isSpectator() { return false; }

    public void tick() { baseTick(); }

    /**
     * Only counts ticks; Minecraft's baseTick also handles fire, fluids and portals.
     */
    public void baseTick() {
        tickCount++;
    }

    /**
     * Fixed false here; Minecraft checks remaining fire ticks and fire immunity.
     */
    public boolean isOnFire() { return false; }

    public boolean hurt(DamageSource source, float amount) { return false; }
    /**
     * Checks removal only; Minecraft also honors the invulnerable flag, fire immunity and
     * fall-damage immunity.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }

    /** Moves by the given amount, stopped by the collision boxes of blocks (Y first, then X and Z); lands with fall damage. */
    public void move(MoverType type, Vec3 movement) {
        // Only block boxes stop the motion: no step-up, other entities, world border or block
        // effects as in Minecraft's move.
        List<AABB> walls = new ArrayList<>();
        AABB reach = bb.minmax(bb.move(movement.x, movement.y, movement.z));
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(reach.minX, reach.minY, reach.minZ), BlockPos.containing(reach.maxX, reach.maxY, reach.maxZ)))
            for (AABB wall : level.getBlockState(p).getCollisionShape(level, p).toAabbs()) walls.add(wall.move(p));
        double dy = collide(walls, bb, Direction.Axis.Y, movement.y);
        double dx = collide(walls, bb.move(0, dy, 0), Direction.Axis.X, movement.x);
        double dz = collide(walls, bb.move(dx, dy, 0), Direction.Axis.Z, movement.z);
        horizontalCollision = dx != movement.x || dz != movement.z;
        verticalCollision = dy != movement.y;
        // Without gravity here, a move without vertical motion keeps the ground state.
        if (movement.y != 0) onGround = verticalCollision && movement.y < 0;
        setPos(getX() + dx, getY() + dy, getZ() + dz);
        if (onGround) {
            if (fallDistance > 0) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            fallDistance = 0;
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
    }

    private static double collide(List<AABB> walls, AABB box, Direction.Axis axis, double d) {
        for (AABB w : walls) {
            boolean across = true;
            for (Direction.Axis other : Direction.Axis.values())
                if (other != axis) across &= box.min(other) < w.max(other) - 1e-7 && box.max(other) > w.min(other) + 1e-7;
            if (!across) continue;
            if (d > 0 && w.min(axis) >= box.max(axis) - 1e-7) d = Math.min(d, w.min(axis) - box.max(axis));
            else if (d < 0 && w.max(axis) <= box.min(axis) + 1e-7) d = Math.max(d, w.max(axis) - box.min(axis));
        }
        return d;
    }

    public void discard() { remove(RemovalReason.DISCARDED); }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void setRemoved(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        stopRiding();
        for (Entity passenger : passengers) passenger.stopRiding();
    }
    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }

    public boolean startRiding(Entity vehicle, boolean force) {
        // Refuses riding itself, but not a vehicle that already rides this entity further down its
        // chain, which Minecraft's startRiding refuses.
        if (vehicle == this.vehicle || vehicle == this || !force && !vehicle.canAddPassenger(this)) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        return true;
    }
    public boolean isPassenger() { return vehicle != null; }
    public void stopRiding() { if (vehicle != null) { Entity v = vehicle; vehicle = null; v.removePassenger(this); } }
    protected void addPassenger(Entity passenger) { List<Entity> l = new ArrayList<>(passengers); l.add(passenger); passengers = List.copyOf(l); }
    protected void removePassenger(Entity passenger) { List<Entity> l = new ArrayList<>(passengers); l.remove(passenger); passengers = List.copyOf(l); }
    protected boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }
    public List<Entity> getPassengers() { return passengers; }
    public void positionRider(Entity passenger) { passenger.setPos(getX(), getY() + getBbHeight(), getZ()); }

    public ItemStack getPickResult() { return null; }
    public net.minecraft.world.InteractionResult interact(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) { return net.minecraft.world.InteractionResult.PASS; }

    /**
     * Writes only Pos, UUID and subclass data; Minecraft also saves motion, rotation, fall
     * distance, fire, air and several flags.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag();
        for (double v : new double[] {getX(), getY(), getZ()}) pos.add(DoubleTag.valueOf(v));
        tag.put("Pos", pos);
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE);
        if (pos.size() == 3) moveTo(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }

    protected void readAdditionalSaveData(CompoundTag tag) {}
    protected void addAdditionalSaveData(CompoundTag tag) {}

    /**
     * Only two reasons; Minecraft's enum also has unload and dimension-change reasons.
     */
    public enum RemovalReason { KILLED, DISCARDED }
}
