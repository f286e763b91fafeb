package ic2.core.item.reactor;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;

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



    @Override public float influenceExplosion(ItemStack stack, IReactor reactor) { return 2 * numberOfCells; }

    public static class MOX extends ItemReactorUranium {
        public MOX(Item.Properties properties, int cells, Supplier<Item> depleted) { super(properties, cells, 10000, depleted); }
    }
}
