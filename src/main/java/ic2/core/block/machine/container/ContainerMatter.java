/*
 * Builds the mass fabricator menu with amplifier, container and output slots and upgrades, and
 * syncs energy, scrap and the fluid tank to the client.
 */
package ic2.core.block.machine.container;

import ic2.core.block.machine.tileentity.TileEntityMatter;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerMatter extends ContainerElectricMachine<TileEntityMatter> {
    public ContainerMatter(int id, Inventory inv, TileEntityMatter base) {
        // Passes -1000, 0 as the discharge slot position to the electric-machine base.
        super(id, inv, base, 166, -1000, 0);
        addSlot(new SlotInvSlot(base.amplifierSlot, 0, 72, 40));
        addSlot(new SlotInvSlot(base.containerSlot, 0, 125, 23));
        addSlot(new SlotInvSlot(base.outputSlot, 0, 125, 59));
        for (int i = 0; i < base.upgradeSlot.size(); i++) addSlot(new SlotInvSlot(base.upgradeSlot, i, 152, 8 + i * 18));
        // Energy is assigned without a cast, unlike the int fields below.
        sync(() -> base.energy, v -> base.energy = v);
        sync(() -> base.scrap, v -> base.scrap = (int) v);
        // FluidSync registers the tank's contents for client sync on this menu.
        FluidSync.tank(this, base.tank);
    }
}
