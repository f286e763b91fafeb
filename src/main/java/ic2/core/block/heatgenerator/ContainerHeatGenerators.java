/*
 * Server-side menus for the three heat generators. Base adds the player inventory and one slot per
 * entry of the given InvSlot, and syncs the heat readout fields; each subclass picks which InvSlot
 * to show. Electric also syncs its EU buffer.
 */
package ic2.core.block.heatgenerator;

import ic2.core.ContainerBase;
import ic2.core.block.invslot.InvSlot;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public final class ContainerHeatGenerators {
    private ContainerHeatGenerators() {
    }

    abstract static class Base<T extends TileEntityHeatGenerators.Base> extends ContainerBase<T> {
        Base(int id, Inventory inv, T base, InvSlot slots) {
            super(id, inv, base);
            addPlayerInventorySlots(inv, 166);
            for (int i = 0; i < slots.size(); i++) {
                // Lays the slots out five per row, 18 pixels apart. Index 7 sits at x 44 + 2 * 18
                // = 80 and y 27 + 18 = 45, so Electric's ten coil slots fill two rows.
                addSlot(new SlotInvSlot(slots, i, 44 + i % 5 * 18, 27 + i / 5 * 18));
            }
            // Synced values arrive as doubles, hence the int casts when the heat fields are
            // written back.
            sync(() -> base.transmitHeat, d -> base.transmitHeat = (int) d);
            sync(() -> base.maxHeatEmitpeerTick, d -> base.maxHeatEmitpeerTick = (int) d);
        }
    }

    public static class Solid extends Base<TileEntityHeatGenerators.Solid> {
        public Solid(int id, Inventory inv, TileEntityHeatGenerators.Solid base) {
            super(id, inv, base, base.fuelSlot);
        }
    }

    public static class RT extends Base<TileEntityHeatGenerators.RT> {
        public RT(int id, Inventory inv, TileEntityHeatGenerators.RT base) {
            super(id, inv, base, base.fuelSlot);
        }
    }

    public static class Electric extends Base<TileEntityHeatGenerators.Electric> {
        public Electric(int id, Inventory inv, TileEntityHeatGenerators.Electric base) {
            super(id, inv, base, base.CoilSlot);
            sync(() -> base.energy, d -> base.energy = d);
        }
    }
}
