package ic2.core.item.armor;

import ic2.core.ref.Ic2ArmorMaterials;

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
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void onArmorTick(Level level, Player player, ItemStack stack) {
        throw new UnsupportedOperationException("TODO");
    }
}
