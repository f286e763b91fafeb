/*
 * Base for armour that stores EU. It forces a stack size of 1 and no repair, and keeps the max
 * charge, transfer limit and tier that the IElectricItem getters return. Subclasses supply the
 * energy cost per damage point and their absorption ratio. The base absorption ratio comes from a
 * table indexed by armorType().
 */
package ic2.core.item.armor;

import ic2.api.item.IElectricItem;
import ic2.core.item.ElectricItemManager;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Armour holding EU; ArmorEvents.absorbDamage pays getEnergyPerDamage per absorbed point. */
public abstract class ItemArmorElectric extends ItemArmorIC2 implements IElectricItem {
    /**
     * Indexed by armorType(), so that value must stay within 0..3; index 1 gets the largest share,
     * 0.4.
     */
    private static final float[] BASE_ABSORPTION = {0.15F, 0.4F, 0.3F, 0.15F};
    protected final double maxCharge;
    protected final double transferLimit;
    protected final int tier;

    public ItemArmorElectric(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties,
            double maxCharge, double transferLimit, int tier) {
        super(material, type, properties.stacksTo(1).setNoRepair());
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
    }

    /**
     * Builds a stack already at maxCharge by writing the raw charge directly instead of charging
     * through the manager.
     */
    public ItemStack charged() {
        ItemStack stack = new ItemStack(this);
        ElectricItemManager.setRawCharge(stack, maxCharge);
        return stack;
    }

    public abstract int getEnergyPerDamage();

    public float getBaseAbsorptionRatio() {
        return BASE_ABSORPTION[armorType()];
    }

    public abstract float getDamageAbsorptionRatio();

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        // By default electric armour gives no energy out; the batpack overrides this.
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
