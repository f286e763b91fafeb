/*
 * Lets an item say, per stack and wearer, whether it is metal armour.
 */
package ic2.api.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IMetalArmor {
    boolean isMetalArmor(ItemStack stack, Player player);
}
