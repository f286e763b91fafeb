/*
 * Component vent that, on each heat run, removes up to sideVent heat from every orthogonal
 * neighbour that can hold heat. It reports the heat actually removed as emitted heat.
 */
package ic2.core.item.reactor;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Cools each touching component by sideVent. */
public class ItemReactorVentSpread extends Item implements IReactorComponent {
    public final int sideVent;

    public ItemReactorVentSpread(Item.Properties properties, int sideVent) {
        super(properties.stacksTo(1));
        this.sideVent = sideVent;
    }

    @Override
    public void processChamber(ItemStack stack, IReactor reactor, int x, int y, boolean heatRun) {
        if (!heatRun) {
            return;
        }
        for (int[] pos : ItemReactorHeatStorage.heatAcceptors(reactor, x, y)) {
            // heat returns the unused cooling, so the amount emitted is the amount removed.
            // Example: a sideVent of 4 and a neighbour holding 1 returns -3, so 1 is emitted. A
            // condensator returns all of it, so 0 is emitted.
            reactor.addEmitHeat(sideVent + ItemReactorHeatStorage.heat(reactor, pos, -sideVent));
        }
    }
}
