/*
 * Heat-holding reactor component whose stored heat is its wear count. It also has static helpers
 * that other components in the package use to find heat-taking neighbours and push heat into them.
 * alterHeat adds or removes heat. On overfill it clears its slot and returns the surplus; cooling
 * below zero is returned as what it could not absorb.
 */
package ic2.core.item.reactor;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Stores heat handed to it; breaks past its capacity. */
public class ItemReactorHeatStorage extends ItemGradualInt implements IReactorComponent {
    /**
     * Four orthogonal offsets, shared across the package, so diagonal slots are never neighbours.
     */
    static final int[][] SIDES = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};

    public ItemReactorHeatStorage(Item.Properties properties, int capacity) {
        super(properties, capacity);
    }

    @Override
    public boolean canStoreHeat(ItemStack stack, IReactor reactor, int x, int y) {
        // Accepts even when full, because overflow is handled by alterHeat, which breaks the item.
        return true;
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
        // heat is negative when cooling.
        int stored = getCustomDamage(stack) + heat;
        if (stored > maxCustomDamage) {
            // Example: a capacity of 10000, 9990 stored and 20 added give 10010, so the item is
            // removed and 10 is returned to the caller.
            reactor.setItemAt(x, y, ItemStack.EMPTY);
            return stored - maxCustomDamage;
        }
        // Example: 5 stored and -8 added give -3, so stored heat clamps to 0 and -3 goes back as
        // cooling it could not use.
        setCustomDamage(stack, Math.max(stored, 0));
        return Math.min(stored, 0);
    }

    /** The four neighbours of (x, y) that can take heat, as {x, y}. */
    static List<int[]> heatAcceptors(IReactor reactor, int x, int y) {
        List<int[]> acceptors = new ArrayList<>();
        for (int[] side : SIDES) {
            ItemStack other = reactor.getItemAt(x + side[0], y + side[1]);
            // The pattern match skips empty slots and non-component items before asking whether
            // the neighbour takes heat.
            if (other.getItem() instanceof IReactorComponent c && c.canStoreHeat(other, reactor, x + side[0], y + side[1])) {
                acceptors.add(new int[] {x + side[0], y + side[1]});
            }
        }
        return acceptors;
    }

    /** Hands heat to the component at pos; returns what it could not take. */
    static int heat(IReactor reactor, int[] pos, int heat) {
        ItemStack other = reactor.getItemAt(pos[0], pos[1]);
        // The cast assumes pos came from heatAcceptors. Any other slot content would throw
        // ClassCastException.
        return ((IReactorComponent) other.getItem()).alterHeat(other, reactor, pos[0], pos[1], heat);
    }
}
