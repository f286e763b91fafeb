/*
 * An electric item type whose limits are fixed at construction and reported through IElectricItem.
 * The stored charge lives on each stack and is read and changed through the electric item manager.
 */
package ic2.core.item;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** An item holding EU in Ic2Components.CHARGE, up to maxCharge, moved at most transferLimit at a time, at its tier. */
public class BaseElectricItem extends Item implements IElectricItem {
    protected final double maxCharge;
    protected final double transferLimit;
    protected final int tier;

    public BaseElectricItem(Properties properties, double maxCharge, double transferLimit, int tier) {
        super(properties);
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
    }

    public ItemStack charged() {
        ItemStack stack = new ItemStack(this);
        // Returns a new stack filled to maxCharge.
        ElectricItemManager.setRawCharge(stack, maxCharge);
        return stack;
    }

    public static int chargeLevel(ItemStack stack, double maxCharge) {
        // Expresses charge as a level from 0 to 4: 60 of 100 gives 0.6 * 4 = 2.4, rounded to 2.
        // Overcharge is capped at 4, and a maxCharge of zero or less gives 0 instead of being
        // divided by.
        return maxCharge <= 0 ? 0 : (int) Math.round(Math.min(1, ElectricItem.manager.getCharge(stack) / maxCharge) * 4);
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        // With this false, ElectricItemManager refuses external discharge of this item.
        return false;
    }

    @Override
    public double getMaxCharge(ItemStack stack) {
        return maxCharge;
    }

    @Override
    public int getTier(ItemStack stack) {
        return tier;
    }

    @Override
    public double getTransferLimit(ItemStack stack) {
        return transferLimit;
    }
}
