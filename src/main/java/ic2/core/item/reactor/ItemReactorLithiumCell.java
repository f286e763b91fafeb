/*
 * Neutron absorber that counts each heat-run pulse it receives as one wear, stopping at 10000, and
 * never adds output.
 */
package ic2.core.item.reactor;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Takes neutron pulses without giving power. */
public class ItemReactorLithiumCell extends ItemGradualInt implements IReactorComponent {
    public ItemReactorLithiumCell(Item.Properties properties) {
        super(properties, 10000);
    }

    @Override
    public boolean acceptUraniumPulse(ItemStack stack, IReactor reactor, ItemStack pulsingStack, int youX, int youY, int pulseX, int pulseY, boolean heatRun) {
        // Wear stops at the maximum, and the cell stays in its slot once full.
        if (heatRun && getCustomDamage(stack) < maxCustomDamage) {
            setCustomDamage(stack, getCustomDamage(stack) + 1);
        }
        // Returning true makes the pulsing fuel rod count it as a pulse-taking neighbour, which
        // raises that rod's heat.
        return true;
    }
}
