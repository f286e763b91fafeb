/*
 * Lays out the induction furnace menu: a discharge slot, two input and two output slots side by
 * side, a column of upgrade slots, and client sync of heat and progress.
 */
package ic2.core.block.machine.container;

import ic2.core.block.machine.tileentity.TileEntityInduction;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerInduction extends ContainerElectricMachine<TileEntityInduction> {
    public ContainerInduction(int id, Inventory inv, TileEntityInduction base) {
        // Uses a screen height of 166 and puts the discharge slot at (56, 53).
        super(id, inv, base, 166, 56, 53);
        addSlot(new SlotInvSlot(base.inputSlotA, 0, 47, 17));
        addSlot(new SlotInvSlot(base.inputSlotB, 0, 63, 17));
        addSlot(new SlotInvSlot(base.outputSlotA, 0, 113, 35));
        addSlot(new SlotInvSlot(base.outputSlotB, 0, 131, 35));
        // Upgrade slots stack 18 px apart from y 8, so the third one sits at y 44.
        for (int i = 0; i < base.upgradeSlot.size(); i++) addSlot(new SlotInvSlot(base.upgradeSlot, i, 152, 8 + i * 18));
        sync(() -> base.heat, v -> base.heat = (int) v);
        sync(() -> base.progress, v -> base.progress = (int) v);
    }
}
