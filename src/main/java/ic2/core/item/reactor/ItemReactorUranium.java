/*
 * Fuel rod component driven by two passes, the output run and the heat run. On the output run each
 * cell pulses itself and its neighbours, and each self pulse adds output. On the heat run,
 * neighbour pulses are counted again to size the heat, which is split among neighbouring heat
 * stores, with the rest going to the hull. Wear rises by one per heat run, and at the maximum the
 * slot is replaced by the supplied depleted item. MOX changes only the pulse output.
 */
package ic2.core.item.reactor;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A fuel rod of 1, 2 or 4 cells: pulses itself and its neighbours, heats, wears, then turns into its depleted item. */
public class ItemReactorUranium extends ItemGradualInt implements IReactorComponent {
    public final int numberOfCells;
    protected final Supplier<Item> depleted;

    public ItemReactorUranium(Item.Properties properties, int cells, int maxDamage, Supplier<Item> depleted) {
        super(properties, maxDamage);
        this.numberOfCells = cells;
        this.depleted = depleted;
    }

    /** Each cell pulses 1 + cells / 2 times plus once per pulse-taking neighbour: output in the output run, heat in the heat run. */
    @Override
    public void processChamber(ItemStack stack, IReactor reactor, int x, int y, boolean heatRun) {
        for (int cell = 0; cell < numberOfCells; cell++) {
            // Example: a four-cell rod starts each cell at 1 + 2 = 3 pulses.
            int pulses = 1 + numberOfCells / 2;
            if (!heatRun) {
                for (int n = 0; n < pulses; n++) {
                    // Self pulses use heatRun false, so each adds output through
                    // acceptUraniumPulse.
                    acceptUraniumPulse(stack, reactor, stack, x, y, x, y, false);
                }
            }
            for (int[] side : ItemReactorHeatStorage.SIDES) {
                ItemStack other = reactor.getItemAt(x + side[0], y + side[1]);
                // The count also rises on the output run, but only the heat run reads it.
                if (other.getItem() instanceof IReactorComponent c && c.acceptUraniumPulse(other, reactor, stack, x + side[0], y + side[1], x, y, heatRun)) {
                    pulses++;
                }
            }
            if (heatRun) {
                // Example: four cells with two accepting neighbours give 3 + 2 = 5 pulses, so 5 *
                // 6 * 2 = 60 heat per cell.
                int heat = pulses * (pulses + 1) * 2;
                List<int[]> acceptors = ItemReactorHeatStorage.heatAcceptors(reactor, x, y);
                // Heat is split evenly over the acceptors, last first. Any surplus an acceptor
                // returns is added back for the remaining ones. Example: 60 heat over 3 acceptors
                // sends 20 to the last; if it takes only 15, the remaining 45 is split between 2.
                for (int n = acceptors.size(); n > 0 && heat > 0; n--) {
                    int share = heat / n;
                    heat += ItemReactorHeatStorage.heat(reactor, acceptors.get(n - 1), share) - share;
                }
                if (heat > 0) {
                    // Whatever the neighbours could not take goes into the hull.
                    reactor.addHeat(heat);
                }
            }
        }
        if (!heatRun) {
            return;
        }
        // Wear rises once per heat run, however many cells the rod has; at the last step the rod
        // becomes the depleted item.
        if (getCustomDamage(stack) + 1 >= maxCustomDamage) {
            reactor.setItemAt(x, y, new ItemStack(depleted.get()));
        } else {
            setCustomDamage(stack, getCustomDamage(stack) + 1);
        }
    }

    @Override
    public boolean acceptUraniumPulse(ItemStack stack, IReactor reactor, ItemStack pulsingStack, int youX, int youY, int pulseX, int pulseY, boolean heatRun) {
        if (!heatRun) {
            reactor.addOutput(1.0F);
        }
        return true;
    }

    @Override
    public float influenceExplosion(ItemStack stack, IReactor reactor) {
        // Example: a four-cell rod reports 8.
        return 2 * numberOfCells;
    }

    public static class MOX extends ItemReactorUranium {
        public MOX(Item.Properties properties, int cells, Supplier<Item> depleted) {
            super(properties, cells, 10000, depleted);
        }

        /** Gives more the hotter the hull: 1 EU pulse cold, 5 at max heat. */
        @Override
        public boolean acceptUraniumPulse(ItemStack stack, IReactor reactor, ItemStack pulsingStack, int youX, int youY,
                int pulseX, int pulseY, boolean heatRun) {
            if (!heatRun) {
                // Example: a hull at half its maximum heat gives 1 + 4 * 0.5 = 3 output per pulse.
                reactor.addOutput(1.0F + 4.0F * reactor.getHeat() / reactor.getMaxHeat());
            }
            return true;
        }
    }
}
