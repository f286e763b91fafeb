/*
 * Menu for a reactor fluid port holding the player inventory, placed at height 166, and the port's
 * single upgrade slot.
 */
package ic2.core.block.reactor;

import ic2.core.ContainerBase;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerReactorFluidPort extends ContainerBase<TileEntityReactorPort.FluidPort> {

    public ContainerReactorFluidPort(int id, Inventory inv, TileEntityReactorPort.FluidPort base) {
        super(id, inv, base);
        this.addPlayerInventorySlots(inv, 166);
        this.addSlot(new SlotInvSlot(base.upgradeSlot, 0, 80, 43));
    }

}
