/*
 * Builds the nuke menu as a 3-by-3 ring: the core slot in the middle and eight views of one TNT
 * slot around it, after the player inventory.
 */
package ic2.core.block.machine.container;

import ic2.core.ContainerBase;
import ic2.core.block.machine.tileentity.TileEntityNuke;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

/** Player inventory (0-35), the fissile core (36), then eight views of the TNT slot around it (37-44). */
public class ContainerNuke extends ContainerBase<TileEntityNuke> {
    public ContainerNuke(int id, Inventory inv, TileEntityNuke base) {
        super(id, inv, base);
        addPlayerInventorySlots(inv, 219);
        addSlot(new SlotInvSlot(base.insideSlot, 0, 80, 54));
        for (int i = 0; i < 9; i++) {
            // Skipping i = 4 leaves the grid centre free, because that cell (62+18, 36+18) = (80,
            // 54) is where the core slot sits. All eight views point at index 0 of outsideSlot.
            if (i != 4) {
                addSlot(new SlotInvSlot(base.outsideSlot, 0, 62 + i % 3 * 18, 36 + i / 3 * 18));
            }
        }
    }
}
