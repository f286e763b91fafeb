package ic2.core.item.armor;

import ic2.core.ref.Ic2ArmorMaterials;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemArmorQuantumSuit extends ItemArmorElectric {
    public ItemArmorQuantumSuit(ArmorItem.Type type, Item.Properties properties) {
        super(Ic2ArmorMaterials.QUANTUM, type, properties, 10_000_000, 12000, 4);
    }

    @Override
    public int getEnergyPerDamage() {
        return 20000;
    }

    @Override
    public float getDamageAbsorptionRatio() {
        return 1.1F;
    }

    @Override
    public void onArmorTick(Level level, Player player, ItemStack stack) {
        if (armorType() == 0) {
            ArmorUtil.nightvision(level, player, stack, "nightvision");
            ArmorUtil.hudMode(level, player, stack);
        } else {
            suitAbilities(level, player, stack);
        }
    }

    /** Chestplate hover and jetpack, leggings speed, boots super jump. */
    protected void suitAbilities(Level level, Player player, ItemStack stack) {
        throw new UnsupportedOperationException("TODO");
    }
}
