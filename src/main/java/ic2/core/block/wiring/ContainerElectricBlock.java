/*
 * Menu for EU storage blocks. It adds the player inventory, the block's charge slot, and two
 * synced values: stored energy and redstone mode. Every container event steps the redstone mode
 * forward.
 */
package ic2.core.block.wiring;

import ic2.core.ContainerBase;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerElectricBlock extends ContainerBase<TileEntityElectricBlock> {
    public ContainerElectricBlock(int id, Inventory inv, TileEntityElectricBlock base) {
        super(id, inv, base);
        addPlayerInventorySlots(inv, 166);
        addSlot(new SlotInvSlot(base.chargeSlot, 0, 56, 17));
        sync(() -> base.energy, d -> base.energy = d);
        // Synced values travel as numbers, so the mode is cast back to int on arrival.
        sync(() -> base.redstoneMode, d -> base.redstoneMode = (int) d);
    }

    @Override
    public void onContainerEvent(String event) {
        // The event string is ignored and any event advances the mode. It wraps after 5 back to 0,
        // matching the cases 0 to 5 in isEmittingRedstone.
        base.redstoneMode = (base.redstoneMode + 1) % 6;
        base.setChanged();
    }
}
