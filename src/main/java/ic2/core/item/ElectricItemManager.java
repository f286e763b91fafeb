/*
 * Reads and changes the EU charge of IElectricItem stacks, stored in Ic2Components.CHARGE. charge
 * and discharge apply the tier, transfer-limit and simulate rules and return the amount moved.
 * canUse and use spend charge for the item's own actions.
 */
package ic2.core.item;

import ic2.api.item.IElectricItem;
import ic2.api.item.IElectricItemManager;
import ic2.core.ref.Ic2Components;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Charge rules of IElectricItem stacks; the charge is the stack's Ic2Components.CHARGE. */
public class ElectricItemManager implements IElectricItemManager {
    public static void setRawCharge(ItemStack stack, double charge) {
        // A charge of zero or less removes the component, so a drained stack has no charge data,
        // like a new one.
        if (charge > 0) {
            stack.set(Ic2Components.CHARGE.get(), charge);
        } else {
            stack.remove(Ic2Components.CHARGE.get());
        }
    }

    @Override
    public double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate) {
        // Returns 0 for non-electric stacks, non-positive amounts, items above the given tier and
        // ItemBatterySU.
        if (!(stack.getItem() instanceof IElectricItem item) || amount <= 0 || item.getTier(stack) > tier
                || item instanceof ItemBatterySU) {
            return 0;
        }
        double charge = getCharge(stack);
        // Limited to the free room and never negative when the stack is over its maximum. Example:
        // max 10000, charge 9900, amount 500 and limit 128 give 100.
        double n = Math.max(0, Math.min(amount, item.getMaxCharge(stack) - charge));
        if (!ignoreTransferLimit) n = Math.min(n, item.getTransferLimit(stack));
        if (!simulate) setRawCharge(stack, charge + n);
        return n;
    }

    @Override
    public double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate) {
        if (!(stack.getItem() instanceof IElectricItem item) || amount <= 0 || item.getTier(stack) > tier
                || externally && !item.canProvideEnergy(stack)) {
            return 0;
        }
        double charge = getCharge(stack);
        double n = Math.min(amount, charge);
        if (!ignoreTransferLimit) n = Math.min(n, item.getTransferLimit(stack));
        if (!simulate) setRawCharge(stack, charge - n);
        return n;
    }

    @Override
    public double getCharge(ItemStack stack) {
        return stack.getItem() instanceof IElectricItem ? stack.getOrDefault(Ic2Components.CHARGE.get(), 0.0) : 0;
    }

    @Override
    public boolean canUse(ItemStack stack, double amount) {
        return getCharge(stack) >= amount;
    }

    @Override
    public boolean use(ItemStack stack, double amount, LivingEntity entity) {
        if (!canUse(stack, amount)) {
            return false;
        }
        // With the highest tier and the transfer limit ignored, the full amount comes off once
        // canUse has passed; an amount of zero or less passes and drains nothing.
        discharge(stack, amount, Integer.MAX_VALUE, true, false, false);
        return true;
    }
}
