/*
 * Builds the iron furnace menu: the player inventory, then input, fuel and output slots, with
 * fuel, maxFuel and progress synced to the client copy.
 */
package ic2.core.block.machine.container;

import ic2.core.ContainerBase;
import ic2.core.block.machine.tileentity.TileEntityIronFurnace;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerIronFurnace extends ContainerBase<TileEntityIronFurnace> {
    public ContainerIronFurnace(int id, Inventory inv, TileEntityIronFurnace base) {
        super(id, inv, base);
        addPlayerInventorySlots(inv, 166);
        addSlot(new SlotInvSlot(base.inputSlot, 0, 56, 17));
        addSlot(new SlotInvSlot(base.fuelSlot, 0, 56, 53));
        addSlot(new SlotInvSlot(base.outputSlot, 0, 116, 35));
        // Both fuel and maxFuel are synced, so the client has the two values that any fuel ratio
        // needs.
        sync(() -> base.fuel, v -> base.fuel = (int) v);
        sync(() -> base.maxFuel, v -> base.maxFuel = (int) v);
        sync(() -> base.progress, v -> base.progress = (int) v);
    }
}
