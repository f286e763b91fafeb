package ic2.api.item;

import net.minecraft.world.item.ItemStack;

public interface IElectricItem {
    /** Batteries and batpacks give EU to other items and devices; tools don't. */
    boolean canProvideEnergy(ItemStack stack);

    double getMaxCharge(ItemStack stack);

    int getTier(ItemStack stack);

    double getTransferLimit(ItemStack stack);
}
