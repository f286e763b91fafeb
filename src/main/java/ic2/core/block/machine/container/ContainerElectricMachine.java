/*
 * Base for powered machine screens: places the player inventory at the given height, adds an
 * optional discharge slot, and keeps the charge level and tier synced for every subclass.
 */
package ic2.core.block.machine.container;

import ic2.core.ContainerBase;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public abstract class ContainerElectricMachine<T extends TileEntityElectricMachine> extends ContainerBase<T> {
    protected ContainerElectricMachine(int id, Inventory inventory, T base, int height, int dischargeX, int dischargeY) {
        super(id, inventory, base); addPlayerInventorySlots(inventory, height);
        // a dischargeX of -1000 or less means the machine has no discharge slot
        if (dischargeX > -1000) addSlot(new SlotInvSlot(base.dischargeSlot, 0, dischargeX, dischargeY));
        sync(() -> base.guiChargeLevel, v -> base.guiChargeLevel = (float) v);
        // Tier is read through getTier and applied through setTier rather than a field, so any
        // logic in setTier also runs when a synced value arrives.
        sync(base::getTier, v -> base.setTier((int) v));
    }
}
