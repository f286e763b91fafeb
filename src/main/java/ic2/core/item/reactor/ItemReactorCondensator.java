/*
 * Reactor component that absorbs heat into its wear count until full and never gives any back. Its
 * heat, capacity and fill all map to the inherited custom damage. Once full it reports that it
 * cannot store heat.
 */
package ic2.core.item.reactor;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Soaks up heat from neighbours up to its capacity; is not vented. */
public class ItemReactorCondensator extends ItemGradualInt implements IReactorComponent {
    public ItemReactorCondensator(Item.Properties properties, int capacity) {
        super(properties, capacity);
    }

    @Override
    public boolean canStoreHeat(ItemStack stack, IReactor reactor, int x, int y) {
        // When full it returns false, so heatAcceptors skips it and neighbours stop sending heat.
        return getCustomDamage(stack) < maxCustomDamage;
    }

    @Override
    public int getMaxHeat(ItemStack stack, IReactor reactor, int x, int y) {
        return maxCustomDamage;
    }

    @Override
    public int getCurrentHeat(ItemStack stack, IReactor reactor, int x, int y) {
        return getCustomDamage(stack);
    }

    @Override
    public int alterHeat(ItemStack stack, IReactor reactor, int x, int y, int heat) {
        if (heat < 0) {
            // Cooling is returned whole, so vents can never lower what it holds.
            return heat;
        }
        // Example: a capacity of 20000, 19990 stored and 30 offered give 10 taken and 20 returned
        // as surplus.
        int taken = Math.min(heat, maxCustomDamage - getCustomDamage(stack));
        setCustomDamage(stack, getCustomDamage(stack) + taken);
        return heat - taken;
    }
}
