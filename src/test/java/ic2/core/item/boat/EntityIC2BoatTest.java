/*
 * Crashes, boosts and breaks IC2 boats in a live level. crash spawns a boat of a given type just
 * west of a stone wall, pushes it east for one tick and returns the item it dropped, or null when
 * it survived; the table case uses it to pin each kind's speed limits. The other two cases check
 * the electric boat's armor-powered boost and that a crash reported by the driver breaks the
 * ridden boat just once.
 */
package ic2.core.item.boat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.item.ItemBattery;
import ic2.core.ref.Ic2Entities;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class EntityIC2BoatTest extends ModTest {

    /** A boat driven east at the speed into a stone wall; what it leaves, or null when it survives. */
    private static Item crash(EntityType<EntityIC2Boat> type, double speed) {
        BlockPos pos = spot();
        // The wall is two blocks east and the boat starts at x + 1.25, leaving three quarters of a
        // block between its centre and the wall's west face.
        level.setBlock(pos.east(2), Blocks.STONE.defaultBlockState(), 3);
        EntityIC2Boat boat = type.create(level);
        // Yaw -90 turns the boat toward +x, the direction it is pushed.
        boat.moveTo(pos.getX() + 1.25, pos.getY(), pos.getZ() + 0.5, -90, 0);
        level.addFreshEntity(boat);
        boat.setDeltaMovement(speed, 0, 0);
        boat.tick();
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3));
        // A dead boat must leave exactly one drop and a living one none, so a survival with drops
        // or a breakup without one fails here.
        assertEquals(boat.isAlive() ? 0 : 1, drops.size());
        return drops.isEmpty() ? null : drops.get(0).getItem().getItem();
    }

    @Test
    void wallCrashesBreakBoatsByKindAndSpeed() {
        // The limits lie between the listed speeds: rubber breaks whole between 0.15 and 0.25 and
        // is wrecked by 0.36, carbon holds at 0.36, and electric holds at 0.45 but breaks by 0.6.
        assertEquals(null, crash(Ic2Entities.CARBON_BOAT.get(), 0.36));
        assertEquals(null, crash(Ic2Entities.RUBBER_BOAT.get(), 0.15));
        assertEquals(Ic2Items.RUBBER_BOAT.get(), crash(Ic2Entities.RUBBER_BOAT.get(), 0.25));
        assertEquals(Ic2Items.BROKEN_RUBBER_BOAT.get(), crash(Ic2Entities.RUBBER_BOAT.get(), 0.36));
        assertEquals(null, crash(Ic2Entities.ELECTRIC_BOAT.get(), 0.45));
        assertEquals(Ic2Items.ELECTRIC_BOAT.get(), crash(Ic2Entities.ELECTRIC_BOAT.get(), 0.6));
    }

    @Test
    void holdingForwardBoostsTheElectricBoatOnFourEuATickFromTheRidersArmour() {
        BlockPos pos = spot();
        EntityIC2Boat boat = Ic2Entities.ELECTRIC_BOAT.get().create(level);
        boat.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        level.addFreshEntity(boat);
        ServerPlayer rider = player("skipper").player;
        ItemStack battery = ((ItemBattery) Ic2Items.RE_BATTERY.get()).charged();
        double full = ElectricItem.manager.getCharge(battery);
        // The charged battery sits in the rider's feet slot, and the boost draws its charge from
        // there.
        rider.setItemSlot(EquipmentSlot.FEET, battery);
        rider.startRiding(boat, true);
        Keyboard.processKeyUpdate(rider, 1 << Keyboard.Key.forward.ordinal());
        // Two ticks with forward held cost 8 EU, 4 per tick, and give a z speed of 0.04, since yaw
        // 0 faces +z.
        boat.tick();
        boat.tick();
        Keyboard.processKeyUpdate(rider, 0);
        assertTrue(boat.isAccelerated());
        assertEquals(full - 8, ElectricItem.manager.getCharge(battery));
        assertEquals(0.04, boat.getDeltaMovement().z, 1e-6);
        // After release the boat coasts: no longer accelerated and no further charge taken.
        boat.tick();
        assertFalse(boat.isAccelerated(), "coasting");
        assertEquals(full - 8, ElectricItem.manager.getCharge(battery));
    }

    @Test
    void aCrashReportedByTheDriverBreaksTheRiddenBoatOnce() {
        BlockPos pos = spot();
        EntityIC2Boat boat = Ic2Entities.RUBBER_BOAT.get().create(level);
        boat.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        level.addFreshEntity(boat);
        ServerPlayer rider = player("driver").player;
        rider.startRiding(boat, true);
        // 0.36 is the speed that wrecks a rubber boat in the wall crashes above.
        EntityIC2Boat.CrashPayload report = new EntityIC2Boat.CrashPayload(boat.getId(), 0.36);
        EntityIC2Boat.CrashPayload.handle(report, () -> rider);
        // Handling the same report a second time must not break or drop again: the boat is dead
        // and only one broken rubber boat lies nearby.
        EntityIC2Boat.CrashPayload.handle(report, () -> rider);
        assertFalse(boat.isAlive());
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2));
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).getItem().is(Ic2Items.BROKEN_RUBBER_BOAT.get()));
    }
}
