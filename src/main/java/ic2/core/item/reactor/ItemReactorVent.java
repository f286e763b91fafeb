/*
 * Heat vent that, on the heat run, first pulls up to hullDraw from the hull into itself. It then
 * dissipates up to selfVent of its own heat and reports that amount to the reactor as emitted
 * heat.
 */
package ic2.core.item.reactor;

import ic2.api.reactor.IReactor;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Vents its own heat (selfVent) after drawing heat from the hull (hullDraw). */
public class ItemReactorVent extends ItemReactorHeatStorage {
    public final int selfVent, hullDraw;

    public ItemReactorVent(Item.Properties properties, int capacity, int selfVent, int hullDraw) {
        super(properties, capacity);
        this.selfVent = selfVent;
        this.hullDraw = hullDraw;
    }

    @Override
    public void processChamber(ItemStack stack, IReactor reactor, int x, int y, boolean heatRun) {
        if (!heatRun) {
            return;
        }
        int drawn = Math.min(hullDraw, reactor.getHeat());
        // If the draw overfilled it, alterHeat has already removed the vent, and returning here
        // leaves the hull's heat unchanged.
        if (alterHeat(stack, reactor, x, y, drawn) > 0) {
            return;
        }
        reactor.addHeat(-drawn);
        // alterHeat returns the cooling it could not absorb. Example: 3 stored with a selfVent of
        // 6 returns -3, so 3 is emitted.
        reactor.addEmitHeat(selfVent + alterHeat(stack, reactor, x, y, -selfVent));
    }
}
