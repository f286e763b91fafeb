/*
 * Wraps ElectricItem.rawManager and passes every query and transfer straight through. The
 * exception is use: when the stack's charge is short of the amount, use first tops the stack up
 * from energy-providing armour the entity wears. chargeFromArmor does that top-up and is public,
 * so it can also be called directly.
 */
package ic2.core.item;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.api.item.IElectricItemManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** ElectricItem.manager: the raw rules, plus worn energy-providing armour topping up a short item when it is used. */
public class GatewayElectricItemManager implements IElectricItemManager {
    /**
     * Read on every call instead of kept in a field, so each method uses whatever manager
     * ElectricItem.rawManager holds at that moment.
     */
    private static IElectricItemManager raw() {
        return ElectricItem.rawManager;
    }

    public static double chargeFromArmor(ItemStack stack, LivingEntity entity, double amount) {
        double moved = 0;
        for (ItemStack armor : entity.getArmorSlots()) {
            if (armor != stack && armor.getItem() instanceof IElectricItem item && item.canProvideEnergy(armor) && moved < amount) {
                // Simulated charge: how much of what is still missing the stack could take at this
                // armour piece's tier, with no transfer limit.
                double n = raw().charge(stack, amount - moved, item.getTier(armor), true, true);
                // Real discharge of just that much from the armour; the result is what really came
                // out, e.g. 80 asked but 50 stored gives 50, and only those 50 are then charged
                // into the stack.
                n = raw().discharge(armor, n, Integer.MAX_VALUE, true, true, false);
                moved += raw().charge(stack, n, item.getTier(armor), true, false);
            }
        }
        return moved;
    }

    @Override
    public double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate) {
        return raw().charge(stack, amount, tier, ignoreTransferLimit, simulate);
    }

    @Override
    public double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate) {
        return raw().discharge(stack, amount, tier, ignoreTransferLimit, externally, simulate);
    }

    @Override
    public double getCharge(ItemStack stack) {
        return raw().getCharge(stack);
    }

    @Override
    public boolean canUse(ItemStack stack, double amount) {
        return raw().canUse(stack, amount);
    }

    @Override
    public boolean use(ItemStack stack, double amount, LivingEntity entity) {
        double charge = raw().getCharge(stack);
        if (entity != null && charge < amount && stack.getItem() instanceof IElectricItem) {
            // Only the shortfall is requested: charge 30 and amount 100 asks the armour for 70,
            // and raw use then decides with the raised charge.
            chargeFromArmor(stack, entity, amount - charge);
        }
        return raw().use(stack, amount, entity);
    }
}
