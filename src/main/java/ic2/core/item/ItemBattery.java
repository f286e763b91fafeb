package ic2.core.item;

import net.minecraft.world.item.ItemStack;

/** Portable EU store that gives its energy to other items and devices. */
public class ItemBattery extends BaseElectricItem {
    public ItemBattery(Properties properties, double maxCharge, double transferLimit, int tier, boolean stackable) {
        super(properties, maxCharge, transferLimit, tier);
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return true;
    }
}
