package ic2.api.info;

import net.minecraft.world.item.ItemStack;

public interface IFuelValueProvider {
    /** Burn ticks of one item of the stack, 0 if it is no fuel; lava counts only if allowLava. */
    int getFuelValue(ItemStack stack, boolean allowLava);
}
