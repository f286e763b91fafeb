/*
 * Builds the magnetizer menu from the electric-machine base plus a column of upgrade slots, with
 * nothing extra synced.
 */
package ic2.core.block.machine.container;

import ic2.core.block.machine.tileentity.TileEntityMagnetizer;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerMagnetizer extends ContainerElectricMachine<TileEntityMagnetizer> {
    public ContainerMagnetizer(int id, Inventory inv, TileEntityMagnetizer base) {
        // The discharge slot goes at (8, 53).
        super(id, inv, base, 166, 8, 53);
        for (int i = 0; i < base.upgradeSlot.size(); i++) addSlot(new SlotInvSlot(base.upgradeSlot, i, 152, 8 + i * 18));
    }
}
