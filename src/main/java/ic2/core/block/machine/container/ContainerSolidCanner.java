/*
 * Builds the solid canner menu on the standard layout and adds the can input slot.
 */
package ic2.core.block.machine.container;

import ic2.core.block.machine.tileentity.TileEntitySolidCanner;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerSolidCanner extends ContainerStandardMachine<TileEntitySolidCanner> {
    public ContainerSolidCanner(int id, Inventory inv, TileEntitySolidCanner base) {
        super(id, inv, base, 166, 30, 45, 69, 17, 119, 35, 152, 8);
        // The can slot is added after every standard slot, so its menu index follows the upgrades.
        addSlot(new SlotInvSlot(base.canInputSlot, 0, 30, 17));
    }
}
