/*
 * Generator screen container: the base layout with the charge slot at (65, 17), plus the fuel slot
 * below it at (65, 53) and the item fuel time, cast back to int.
 */
package ic2.core.block.generator.container;

import ic2.core.block.generator.tileentity.TileEntityGenerator;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerGenerator extends ContainerBaseGenerator<TileEntityGenerator> {
    public ContainerGenerator(int windowId, Inventory playerInventory, TileEntityGenerator base) {
        super(windowId, playerInventory, base, 166, 65, 17);
        addSlot(new SlotInvSlot(base.fuelSlot, 0, 65, 53));
        sync(() -> base.itemFuelTime, d -> base.itemFuelTime = (int) d);
    }
}
