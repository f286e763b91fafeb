/*
 * Makes nano armour storing 1,000,000 EU at tier 3 with a 1600 EU transfer limit, costing 5000 EU
 * per absorbed damage point at a 0.9 ratio. Only the piece whose armorType() is 0 acts each tick,
 * handling night vision under the "nightvision" key and the HUD mode; the other pieces do nothing
 * per tick.
 */
package ic2.core.item.armor;

import ic2.core.ref.Ic2ArmorMaterials;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemArmorNanoSuit extends ItemArmorElectric {
    public ItemArmorNanoSuit(ArmorItem.Type type, Item.Properties properties) {
        super(Ic2ArmorMaterials.NANO, type, properties, 1_000_000, 1600, 3);
    }

    @Override
    public int getEnergyPerDamage() {
        return 5000;
    }

    @Override
    public float getDamageAbsorptionRatio() {
        return 0.9F;
    }

    @Override
    public void onArmorTick(Level level, Player player, ItemStack stack) {
        if (armorType() == 0) {
            ArmorUtil.nightvision(level, player, stack, "nightvision");
            ArmorUtil.hudMode(level, player, stack);
        }
    }
}
