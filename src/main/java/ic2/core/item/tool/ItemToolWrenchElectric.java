/*
 * Adds EU storage to the wrench: 12000 EU at tier 1, charged at most 250 EU per transfer and never
 * drained to power other items. Every other behaviour comes from ItemToolWrench.
 */
package ic2.core.item.tool;

import ic2.api.item.IElectricItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Electric wrench: pays EU instead of durability; mode key + use switches its mode. */
public class ItemToolWrenchElectric extends ItemToolWrench implements IElectricItem {
    public ItemToolWrenchElectric(Item.Properties properties) {
        // Forced to a stack size of 1 so each wrench keeps its own charge.
        super(properties.stacksTo(1));
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return false;
    }

    @Override
    public double getMaxCharge(ItemStack stack) {
        return 12000;
    }

    @Override
    public int getTier(ItemStack stack) {
        return 1;
    }

    @Override
    public double getTransferLimit(ItemStack stack) {
        return 250;
    }
}
