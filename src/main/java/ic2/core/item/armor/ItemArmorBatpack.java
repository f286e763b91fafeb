/*
 * Makes a chestplate that stores EU and may hand it to other items, while absorbing no damage and
 * charging nothing per damage point. Charge, transfer limit and tier come from the constructor
 * through ItemArmorElectric.
 */
package ic2.core.item.armor;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Worn EU store that powers held tools; absorbs no damage. */
public class ItemArmorBatpack extends ItemArmorElectric {
    public ItemArmorBatpack(Holder<ArmorMaterial> material, Item.Properties properties, double maxCharge, double transferLimit, int tier) {
        super(material, ArmorItem.Type.CHESTPLATE, properties, maxCharge, transferLimit, tier);
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return true;
    }

    @Override
    public int getEnergyPerDamage() {
        return 0;
    }

    @Override
    public float getDamageAbsorptionRatio() {
        return 0.0F;
    }
}
