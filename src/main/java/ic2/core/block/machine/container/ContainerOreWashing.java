/*
 * Builds the ore washing plant menu on the standard layout, adds its own output row, water and
 * cell slots, and syncs the tank.
 */
package ic2.core.block.machine.container;

import ic2.core.block.machine.tileentity.TileEntityOreWashing;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerOreWashing extends ContainerStandardMachine<TileEntityOreWashing> {
    public ContainerOreWashing(int id, Inventory inv, TileEntityOreWashing base) {
        // outputX -1000 makes the standard constructor skip its single output slot, so the row
        // below can place every output itself.
        super(id, inv, base, 166, 9, 62, 103, 17, -1000, 0, 152, 8);
        // Output slots run along y 62 from x 85. For example, index 2 is at x 121.
        for (int i = 0; i < base.outputSlot.size(); i++) addSlot(new SlotInvSlot(base.outputSlot, i, 85 + i * 18, 62));
        addSlot(new SlotInvSlot(base.fluidSlot, 0, 36, 17));
        addSlot(new SlotInvSlot(base.cellSlot, 0, 36, 53));
        FluidSync.tank(this, base.tank);
    }
}
