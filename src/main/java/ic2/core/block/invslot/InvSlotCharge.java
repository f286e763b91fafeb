/*
 * A one-entry slot named "charge", open to input and output, that takes only electric items;
 * charge passes energy to the held item through the electric item manager, limited by the slot's
 * tier.
 */
package ic2.core.block.invslot;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.block.TileEntityInventory;

import net.minecraft.world.item.ItemStack;

/** Holds one electric item that its block charges at the slot's tier. */
public class InvSlotCharge extends InvSlot {
    public int tier;

    public InvSlotCharge(TileEntityInventory base, int tier) {
        super(base, "charge", Access.IO, 1);
        this.tier = tier;
    }

    @Override
    public boolean accepts(ItemStack stack) {
        return stack.getItem() instanceof IElectricItem;
    }

    public double charge(double amount) {
        ItemStack stack = this.get();
        // Returns 0 without calling the manager when the slot is empty or the amount is not
        // positive; otherwise returns what the manager reports as charged.
        return stack.isEmpty() || amount <= 0 ? 0 : ElectricItem.manager.charge(stack, amount, this.tier, false, false);
    }
}
