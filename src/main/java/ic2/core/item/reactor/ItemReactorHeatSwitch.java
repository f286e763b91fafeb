/*
 * Heat exchanger that, on the heat run only, moves heat between itself and each heat-taking
 * neighbour and then the hull. Each exchange aims at equal fill ratios and is capped by
 * componentRate or hullRate. The changes build up in a local count that is written back once
 * through alterHeat, which breaks the item if it ends over capacity.
 */
package ic2.core.item.reactor;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Evens heat with its neighbours (componentRate) and with the hull (hullRate). */
public class ItemReactorHeatSwitch extends ItemReactorHeatStorage {
    public final int componentRate, hullRate;

    public ItemReactorHeatSwitch(Item.Properties properties, int capacity, int componentRate, int hullRate) {
        super(properties, capacity);
        this.componentRate = componentRate;
        this.hullRate = hullRate;
    }

    @Override
    public void processChamber(ItemStack stack, IReactor reactor, int x, int y, boolean heatRun) {
        if (!heatRun) {
            return;
        }
        // A working copy, so the stack is written only once, at the end.
        int mine = getCustomDamage(stack);
        if (componentRate > 0) {
            for (int[] pos : heatAcceptors(reactor, x, y)) {
                ItemStack other = reactor.getItemAt(pos[0], pos[1]);
                IReactorComponent c = (IReactorComponent) other.getItem();
                int move = balance(mine, c.getCurrentHeat(other, reactor, pos[0], pos[1]), c.getMaxHeat(other, reactor, pos[0], pos[1]), componentRate);
                // Only what the neighbour actually took is deducted, and any surplus it returned
                // stays here; a negative move pulls heat in.
                mine -= move - heat(reactor, pos, move);
            }
        }
        if (hullRate > 0) {
            int move = balance(mine, reactor.getHeat(), reactor.getMaxHeat(), hullRate);
            // The hull returns no surplus, so the whole move is applied.
            reactor.addHeat(move);
            mine -= move;
        }
        // Passing the difference lets alterHeat apply its overflow and clamping rules.
        alterHeat(stack, reactor, x, y, mine - getCustomDamage(stack));
    }

    /** Heat to hand the other side so both reach the same fill ratio, at most rate either way. */
    private int balance(int mine, int other, int otherMax, int rate) {
        // Example: 100 of 1000 here and 0 of 1000 there give 100 * 1000 / 2000 - 0 = 50, and a
        // rate of 36 clamps that to 36. The long cast keeps the product from overflowing.
        int move = (int) ((long) (mine + other) * otherMax / (maxCustomDamage + otherMax)) - other;
        return Math.max(-rate, Math.min(rate, move));
    }
}
