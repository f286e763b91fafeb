/*
 * Builds the lathe menu with tool, workpiece and output slots in one column, syncs the kinetic
 * buffer, and turns numbered GUI events into cut requests.
 */
package ic2.core.block.machine.container;

import ic2.core.ContainerBase;
import ic2.core.block.machine.tileentity.TileEntityLathe;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerLathe extends ContainerBase<TileEntityLathe> {
    public ContainerLathe(int id, Inventory inv, TileEntityLathe base) {
        super(id, inv, base);
        addPlayerInventorySlots(inv, 166);
        addSlot(new SlotInvSlot(base.toolSlot, 0, 8, 17));
        addSlot(new SlotInvSlot(base.latheSlot, 0, 8, 40));
        addSlot(new SlotInvSlot(base.outputSlot, 0, 8, 62));
        sync(() -> base.kUBuffer, v -> base.kUBuffer = (int) v);
    }

    // "0".."4": cut that section
    @Override
    public void onContainerEvent(String s) {
        // Only parse failures are swallowed. Any parsed integer goes to process unchanged, and
        // this code does no range check.
        try {
            base.process(Integer.parseInt(s));
        } catch (NumberFormatException ignored) {}
    }
}
