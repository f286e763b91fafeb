/*
 * Base for reactor items whose wear is an int data component on the stack, capped by a maximum
 * fixed per item. The durability bar shows once wear is above zero and shrinks from 13 pixels to 0
 * as wear nears the maximum.
 */
package ic2.core.item.reactor;

import ic2.core.ref.Ic2Components;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A reactor item that wears by a count in Ic2Components.CUSTOM_DAMAGE up to its maximum. */
public class ItemGradualInt extends Item {
    protected final int maxCustomDamage;

    public ItemGradualInt(Properties properties, int maxCustomDamage) {
        super(properties.stacksTo(1));
        this.maxCustomDamage = maxCustomDamage;
    }

    public int getCustomDamage(ItemStack stack) {
        // A stack without the component reads as 0, so a fresh item is unworn.
        return stack.getOrDefault(Ic2Components.CUSTOM_DAMAGE.get(), 0);
    }

    public void setCustomDamage(ItemStack stack, int damage) {
        stack.set(Ic2Components.CUSTOM_DAMAGE.get(), damage);
    }

    /**
     * The stack is ignored: every stack of this item shares the one maximum.
     */
    public int getMaxCustomDamage(ItemStack stack) {
        return maxCustomDamage;
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return getCustomDamage(stack) > 0;
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // Example: a maximum of 10000 and a wear of 2500 give 13 - 3.25 = 9.75, which rounds to 10
        // pixels.
        return Math.round(13.0F - getCustomDamage(stack) * 13.0F / maxCustomDamage);
    }
}
