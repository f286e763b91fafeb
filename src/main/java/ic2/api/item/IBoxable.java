/*
 * Lets an item decide, per stack, whether a toolbox may hold it.
 */
package ic2.api.item;

import net.minecraft.world.item.ItemStack;

public interface IBoxable {
    boolean canBeStoredInToolbox(ItemStack stack);
}
