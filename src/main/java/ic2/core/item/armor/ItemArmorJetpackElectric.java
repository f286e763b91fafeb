/*
 * Makes an electric jetpack holding 30000 EU at tier 1, with a 60 EU transfer limit and no damage
 * absorption. Its armour tick reuses ItemArmorJetpack.tickJetpack for hover toggling and flies
 * through useChestJetpack, which the quantum chestplate also uses.
 */
package ic2.core.item.armor;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.ref.Ic2ArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** 30000 EU jetpack: 8 EU per thrust, 7 EU per hover; absorbs no damage. */
public class ItemArmorJetpackElectric extends ItemArmorElectric {
    public ItemArmorJetpackElectric(Item.Properties properties) {
        super(Ic2ArmorMaterials.JETPACK, ArmorItem.Type.CHESTPLATE, properties, 30000, 60, 1);
    }

    @Override
    public int getEnergyPerDamage() {
        return 0;
    }

    @Override
    public float getDamageAbsorptionRatio() {
        return 0.0F;
    }

    public boolean useJetpack(Player player, boolean hover) {
        return useChestJetpack(player, hover);
    }

    @Override
    public void onArmorTick(Level level, Player player, ItemStack stack) {
        ItemArmorJetpack.tickJetpack(level, player, stack, this::useJetpack);
    }

    /** Electric flight on the EU of the item worn on the chest (this jetpack or the quantum chestplate). */
    static boolean useChestJetpack(Player player, boolean hover) {
        ItemStack stack = player.getItemBySlot(EquipmentSlot.CHEST);
        double charge = ElectricItem.manager.getCharge(stack);
        if (charge <= 0)
            return false;
        // The chest item is cast to IElectricItem, so it must implement that interface; the fuel
        // fraction is charge / max. Example: 1500 of 30000 EU gives 0.05, which equals dropLevel,
        // so power stays 0.7.
        double max = ((IElectricItem) stack.getItem()).getMaxCharge(stack);
        ItemArmorJetpack.fly(player, hover, 0.7F, (float) (charge / max), 0.05F, 0.1F);
        if (!player.onGround())
            ElectricItem.manager.use(stack, hover ? 7 : 8, player);
        return true;
    }
}
