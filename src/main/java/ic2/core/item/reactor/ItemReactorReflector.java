/*
 * Neutron reflector. On the output run it sends each pulse back to the rod that sent it. On the
 * heat run it wears by one per pulse and disappears when the next wear would reach the maximum.
 */
package ic2.core.item.reactor;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Sends pulses back to neighbouring fuel, wearing one per pulse. */
public class ItemReactorReflector extends ItemGradualInt implements IReactorComponent {
    public ItemReactorReflector(Item.Properties properties, int maxDamage) {
        super(properties, maxDamage);
    }

    @Override
    public boolean acceptUraniumPulse(ItemStack stack, IReactor reactor, ItemStack pulsingStack, int youX, int youY, int pulseX, int pulseY, boolean heatRun) {
        // On the output run, the pulse goes back with the two positions swapped and heatRun false,
        // so the fuel rod adds output again.
        if (!heatRun) {
            ((IReactorComponent) pulsingStack.getItem()).acceptUraniumPulse(pulsingStack, reactor, stack, pulseX, pulseY, youX, youY, false);
        } else if (getCustomDamage(stack) + 1 >= maxCustomDamage) {
            // Example: with a maximum of 5000 and a wear of 4999, 4999 + 1 >= 5000, so the
            // reflector is removed instead of wear reaching 5000.
            reactor.setItemAt(youX, youY, ItemStack.EMPTY);
        } else {
            setCustomDamage(stack, getCustomDamage(stack) + 1);
        }
        // True on both runs, so the fuel rod counts it as a neighbour each time.
        return true;
    }
}
