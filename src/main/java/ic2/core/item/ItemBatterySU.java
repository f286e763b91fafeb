package ic2.core.item;

import net.minecraft.world.item.ItemStack;

/** Single-use battery: sold charged, gives its EU once. */
public class ItemBatterySU extends BaseElectricItem {
    public ItemBatterySU(Properties properties, int maxCharge, int tier) {
        super(properties, maxCharge, maxCharge, tier);
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return true;
    }
}
