// Stand-in for net.minecraft.world.entity.vehicle.Boat (Minecraft 1.21.1): floats on boatable fluid, paddles from its rider's input and moves with block collisions.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Boat extends Entity {
    protected Status status, oldStatus;
    protected double waterLevel;
    protected float deltaRotation;
    protected boolean inputLeft, inputRight, inputUp, inputDown;

    public Boat(EntityType<? extends Boat> type, Level level) { super(type, level); }

    public Item getDropItem() { return Items.AIR; }
    @Override public ItemStack getPickResult() { return new ItemStack(getDropItem()); }
    public boolean canBoatInFluid(FluidState state) { return state.getType().isSame(Fluids.WATER); }
    @Override protected double getDefaultGravity() { return 0.04; }
    @Override protected boolean canAddPassenger(Entity passenger) { return getPassengers().size() < 2; }
    @Override public LivingEntity getControllingPassenger() { return getFirstPassenger() instanceof LivingEntity l ? l : null; }
    public void setInput(boolean left, boolean right, boolean up, boolean down) { inputLeft = left; inputRight = right; inputUp = up; inputDown = down; }
    public Status getStatus() { return status; }

    public void destroy(Item dropItem) {
        kill();
        spawnAtLocation(new ItemStack(dropItem));
    }

    @Override
    public void tick() {
        oldStatus = status;
        status = computeStatus();
        super.tick();
        if (getControllingPassenger() instanceof Player p) setInput(p.xxa > 0, p.xxa < 0, p.zza > 0, p.zza < 0);
        else setInput(false, false, false, false);
        floatBoat();
        controlBoat();
        move(MoverType.SELF, getDeltaMovement());
        for (Entity passenger : getPassengers()) positionRider(passenger);
    }

    private Status computeStatus() {
        AABB bb = getBoundingBox();
        double top = Double.NEGATIVE_INFINITY;
        boolean in = false;
        for (BlockPos p : BlockPos.betweenClosed((int) Math.floor(bb.minX), (int) Math.floor(bb.minY), (int) Math.floor(bb.minZ),
                (int) Math.floor(bb.maxX), (int) Math.floor(bb.maxY), (int) Math.floor(bb.maxZ))) {
            FluidState fluid = level().getFluidState(p);
            if (fluid.isEmpty() || !canBoatInFluid(fluid)) continue;
            double h = p.getY() + fluid.getOwnHeight();
            top = Math.max(top, h);
            in |= bb.minY < h;
        }
        if (in) { waterLevel = top; return Status.IN_WATER; }
        int y = (int) Math.floor(bb.minY - 0.001);
        for (BlockPos p : BlockPos.betweenClosed((int) Math.floor(bb.minX), y, (int) Math.floor(bb.minZ), (int) Math.floor(bb.maxX), y, (int) Math.floor(bb.maxZ)))
            if (!level().getBlockState(p).getCollisionShape(level(), p).isEmpty()) return Status.ON_LAND;
        return Status.IN_AIR;
    }

    protected void floatBoat() {
        double buoyancy = 0.0;
        float invFriction = status == Status.ON_LAND ? 0.6F : 0.9F;
        if (status == Status.IN_WATER) buoyancy = (waterLevel - getY()) / getBbHeight();
        Vec3 v = getDeltaMovement();
        setDeltaMovement(v.x * invFriction, v.y - getGravity(), v.z * invFriction);
        deltaRotation *= invFriction;
        if (buoyancy > 0.0) { v = getDeltaMovement(); setDeltaMovement(v.x, (v.y + buoyancy * 0.06153846016296973) * 0.75, v.z); }
    }

    protected void controlBoat() {
        if (!isVehicle()) return;
        float f = 0.0F;
        if (inputLeft) deltaRotation--;
        if (inputRight) deltaRotation++;
        if (inputRight != inputLeft && !inputUp && !inputDown) f += 0.005F;
        setYRot(getYRot() + deltaRotation);
        if (inputUp) f += 0.04F;
        if (inputDown) f -= 0.005F;
        double r = Math.toRadians(getYRot());
        setDeltaMovement(getDeltaMovement().add(-Math.sin(r) * f, 0.0, Math.cos(r) * f));
    }

    public enum Status { IN_WATER, UNDER_WATER, UNDER_FLOWING_WATER, ON_LAND, IN_AIR }
}
