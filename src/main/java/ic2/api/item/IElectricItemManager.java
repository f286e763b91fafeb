package ic2.api.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IElectricItemManager {
    /** EU put in: 0 if the item's tier exceeds tier; capped by free room and, unless ignored, the transfer limit. */
    double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate);

    /** EU taken out; externally = by another item or device, only from items that can provide energy. */
    double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate);

    /** 0 for empty and non-electric stacks. */
    double getCharge(ItemStack stack);

    /** The stack's own charge covers amount. */
    boolean canUse(ItemStack stack, double amount);

    /** Spends exactly amount ignoring the transfer limit (worn armour may help); false and no change when short. */
    boolean use(ItemStack stack, double amount, LivingEntity entity);
}
