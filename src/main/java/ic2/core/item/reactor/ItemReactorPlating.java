/*
 * Passive reactor component that raises the hull's maximum heat on each heat run and reports a
 * fixed explosion factor.
 */
package ic2.core.item.reactor;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Raises the hull heat limit and scales the explosion power. */
public class ItemReactorPlating extends Item implements IReactorComponent {
    public final int maxHeatAdd;
    public final float explosionFactor;

    public ItemReactorPlating(Item.Properties properties, int maxHeatAdd, float explosionFactor) {
        super(properties);
        this.maxHeatAdd = maxHeatAdd;
        this.explosionFactor = explosionFactor;
    }

    @Override
    public void processChamber(ItemStack stack, IReactor reactor, int x, int y, boolean heatRun) {
        // Adds to the maximum as it stands when called, so several platings add up.
        if (heatRun) reactor.setMaxHeat(reactor.getMaxHeat() + maxHeatAdd);
    }

    @Override
    public float influenceExplosion(ItemStack stack, IReactor reactor) {
        // The factor is the same whatever the stack or reactor.
        return explosionFactor;
    }
}
