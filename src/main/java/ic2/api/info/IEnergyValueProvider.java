package ic2.api.info;

import net.minecraft.world.item.ItemStack;

public interface IEnergyValueProvider {
    /** EU a discharge slot gets out of one item of the stack, 0 if none. */
    double getEnergyValue(ItemStack stack);
}
