/*
 * Serves as the base item class for IC2 armour. It reports itself as metal armour, and its empty
 * onArmorTick is the per-tick hook that ArmorEvents calls for each worn piece. armorType turns the
 * vanilla armour type into a slot index that subclasses and the fall handling in ArmorEvents test
 * against.
 */
package ic2.core.item.armor;

import ic2.api.item.IMetalArmor;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemArmorIC2 extends ArmorItem implements IMetalArmor {

    @Override
    public boolean isMetalArmor(ItemStack stack, Player player) {
        return true;
    }

    public ItemArmorIC2(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    /**
     * Called each player tick for each worn piece, and does nothing unless a subclass overrides
     * it.
     */
    public void onArmorTick(Level level, Player player, ItemStack stack) {

    }

    /**
     * Slot index: 0 helmet, 1 chest/body, 2 leggings, 3 boots.
     */
    public int armorType() {
        return switch (getType()) {
            case HELMET -> 0;
            // Body armour shares index 1 with chestplates, so code that tests for 1 treats both
            // alike.
            case CHESTPLATE, BODY -> 1;
            case LEGGINGS -> 2;
            case BOOTS -> 3;
        };
    }

}
