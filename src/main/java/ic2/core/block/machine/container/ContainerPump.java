/*
 * Builds the pump menu with container, output and upgrade slots, and syncs energy and the tank.
 */
package ic2.core.block.machine.container;

import ic2.core.block.machine.tileentity.TileEntityPump;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerPump extends ContainerElectricMachine<TileEntityPump> {
    public ContainerPump(int id, Inventory inv, TileEntityPump base) {
        super(id, inv, base, 166, 62, 53);
        addSlot(new SlotInvSlot(base.containerSlot, 0, 62, 17));
        addSlot(new SlotInvSlot(base.outputSlot, 0, 131, 35));
        for (int i = 0; i < base.upgradeSlot.size(); i++) addSlot(new SlotInvSlot(base.upgradeSlot, i, 152, 8 + i * 18));
        sync(() -> base.energy, v -> base.energy = v);
        // The tank is synced through FluidSync, the same way as the other fluid menus.
        FluidSync.tank(this, base.tank);
    }
}
