/*
 * Plain fertilizer item with default item behaviour whose only addition is reporting that any
 * stack may be stored in a toolbox.
 */
package ic2.core.item;

import ic2.api.item.IBoxable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemFertilizer extends Item implements IBoxable {

    public ItemFertilizer(Properties properties) {
        super(properties);
    }
    @Override
    public boolean canBeStoredInToolbox(ItemStack stack) {
        return true;
    }
}
