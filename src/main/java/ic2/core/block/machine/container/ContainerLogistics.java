/*
 * Holds two menus. Sorter shows the sorting machine's discharge and buffer slots plus six rows of
 * ghost filter slots, one row per side, whose clicks write filters without moving items, and it
 * takes numbered events to set the default route. Buffer lays out the item buffer's two 24-slot
 * grids and its upgrade column.
 */
package ic2.core.block.machine.container;

import ic2.core.ContainerBase;
import ic2.core.block.machine.tileentity.TileEntityItemBuffer;
import ic2.core.block.machine.tileentity.TileEntitySortingMachine;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class ContainerLogistics {
    private ContainerLogistics() {}

    public static class Sorter extends ContainerBase<TileEntitySortingMachine> {
        /**
         * This is the menu index of the first filter slot. It is recorded after the player,
         * discharge and buffer slots are added, so that clicked can tell filter slots from
         * ordinary ones.
         */
        private final int ghostStart;

        public Sorter(int id, Inventory inv, TileEntitySortingMachine base) {
            super(id, inv, base);
            addPlayerInventorySlots(inv, 212, 243);
            addSlot(new SlotInvSlot(base.dischargeSlot, 0, 190, 161));
            // The buffer slots run in one row at y 140, 18 px apart from x 7.
            for (int i = 0; i < base.buffer.size(); i++) addSlot(new SlotInvSlot(base.buffer, i, 7 + i * 18, 140));
            ghostStart = slots.size();
            // the whitelist filters: one row per side, added last
            for (int side = 0; side < 6; side++) {
                for (int i = 0; i < TileEntitySortingMachine.FILTERS; i++) {
                    // Copies the loop counters into final locals so the anonymous slot can capture
                    // the side and index.
                    final int s = side, n = i;
                    // The container index is -1 because this slot never reaches the inventory by
                    // index. It reads and writes base.filters directly.
                    addSlot(new Slot(base, -1, 80 + i * 18, 19 + side * 20) {
                        @Override
                        public ItemStack getItem() {
                            // Shows the stored filter stack for this side and position.
                            return base.filters[s][n];
                        }

                        @Override
                        public void set(ItemStack stack) {
                            // Every write, including clearing, goes through setFilter rather than
                            // the array.
                            base.setFilter(s, n, stack);
                        }

                        @Override
                        public ItemStack remove(int amount) {
                            // Together with mayPlace and mayPickup below, this stops vanilla
                            // pickup, placement and shift-click code from moving real items in or
                            // out. Only the set call in clicked changes a filter.
                            return ItemStack.EMPTY;
                        }

                        @Override
                        public boolean mayPlace(ItemStack stack) {
                            return false;
                        }

                        @Override
                        public boolean mayPickup(Player player) {
                            return false;
                        }
                    });
                }
            }
            sync(() -> base.defaultRoute, v -> base.defaultRoute = (int) v);
            sync(() -> base.energy, v -> base.energy = v);
        }

        // ghost slots: left click with a stack sets the filter to one of it, right click clears it; the carried stack stays
        @Override
        public void clicked(int slotId, int button, ClickType type, Player player) {
            // Ids below ghostStart, and out-of-range ids such as clicks outside the window, take
            // the normal menu path.
            if (slotId < ghostStart || slotId >= slots.size()) {
                super.clicked(slotId, button, type, player);
            } else if (type == ClickType.PICKUP) {
                // A left click (button 0) hands the carried stack to set, and any other PICKUP
                // button clears the filter. Other click types on a filter slot do nothing.
                getSlot(slotId).set(button == 0 ? getCarried() : ItemStack.EMPTY);
            }
        }

        // "0".."5": default route
        @Override
        public void onContainerEvent(String event) {
            try {
                int d = Integer.parseInt(event);
                // Routes 0 to 5 are accepted, for example "3" sets route 3. Out-of-range numbers
                // and non-numbers leave the route unchanged.
                if (d >= 0 && d < 6) base.defaultRoute = d;
            } catch (NumberFormatException ignored) {}
        }
    }

    public static class Buffer extends ContainerBase<TileEntityItemBuffer> {
        public Buffer(int id, Inventory inv, TileEntityItemBuffer base) {
            super(id, inv, base);
            addPlayerInventorySlots(inv, 232);
            // This is an 8-by-3 grid. For example, i = 9 lands at x 8+1*18 = 26, y 18+1*18 = 36,
            // and the right grid repeats the layout from y 80.
            for (int i = 0; i < 24; i++) addSlot(new SlotInvSlot(base.leftcontentSlot, i, 8 + i % 8 * 18, 18 + i / 8 * 18));
            for (int i = 0; i < 24; i++) addSlot(new SlotInvSlot(base.rightcontentSlot, i, 8 + i % 8 * 18, 80 + i / 8 * 18));
            for (int i = 0; i < base.upgradeSlot.size(); i++) addSlot(new SlotInvSlot(base.upgradeSlot, i, 152, 18 + i * 18));
        }
    }
}
