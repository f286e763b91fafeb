// Stand-in for net.minecraft.world.entity.vehicle.Boat (Minecraft 1.21.1).
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class Boat extends Entity {
    public Boat(EntityType<? extends Boat> type, Level level) { super(type, level); }

    /**
     * Always air here; the game gives the boat item for its wood type.
     */
    public Item getDropItem() { return Items.AIR; }
    @Override public ItemStack getPickResult() { return new ItemStack(getDropItem()); }
    public boolean canBoatInFluid(FluidState state) { return state.getType().isSame(Fluids.WATER); }
    @Override protected boolean canAddPassenger(Entity passenger) { return getPassengers().size() < 2; }

    @Override
    public void tick() {
        super.tick();
        move(MoverType.SELF, getDeltaMovement());
        for (Entity passenger : getPassengers()) positionRider(passenger);
    }
}
