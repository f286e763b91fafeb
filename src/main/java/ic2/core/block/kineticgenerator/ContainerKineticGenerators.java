/*
 * Menus for the kinetic generator screens. The shared base adds the player's inventory and
 * registers the generator's kU buffer with sync through a getter and a setter. Each variant adds
 * its own item slots, and the wind and electric variants register one more value: wind strength
 * for wind, stored EU for electric.
 */
package ic2.core.block.kineticgenerator;

import ic2.core.ContainerBase;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public final class ContainerKineticGenerators {
    private ContainerKineticGenerators() {
    }

    abstract static class Base<T extends TileEntityKineticGenerators.Base> extends ContainerBase<T> {
        Base(int id, Inventory inv, T base) {
            super(id, inv, base);
            addPlayerInventorySlots(inv, 166);
            sync(() -> base.ku, d -> base.ku = d);
        }
    }

    public static class Wind extends Base<TileEntityKineticGenerators.Wind> {
        public Wind(int id, Inventory inv, TileEntityKineticGenerators.Wind base) {
            super(id, inv, base);
            // One slot bound to entry 0 of the rotor slot; the water menu below uses the same
            // position.
            addSlot(new SlotInvSlot(base.rotorSlot, 0, 80, 26));
            sync(() -> base.windStrength, d -> base.windStrength = d);
        }
    }

    public static class Water extends Base<TileEntityKineticGenerators.Water> {
        public Water(int id, Inventory inv, TileEntityKineticGenerators.Water base) {
            super(id, inv, base);
            addSlot(new SlotInvSlot(base.rotorSlot, 0, 80, 26));
        }
    }

    public static class Electric extends Base<TileEntityKineticGenerators.Electric> {
        public Electric(int id, Inventory inv, TileEntityKineticGenerators.Electric base) {
            super(id, inv, base);
            // The ten motor entries form two rows of five, 18 pixels apart: entry 7 sits at x = 44
            // + 2 × 18 = 80, y = 27 + 1 × 18 = 45.
            for (int i = 0; i < 10; i++) addSlot(new SlotInvSlot(base.slotMotor, i, 44 + i % 5 * 18, 27 + i / 5 * 18));
            sync(() -> base.energy, d -> base.energy = d);
        }
    }
}
