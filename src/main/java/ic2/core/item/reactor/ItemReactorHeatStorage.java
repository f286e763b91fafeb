package ic2.core.item.reactor;

import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Stores heat handed to it; breaks past its capacity. */
public class ItemReactorHeatStorage extends ItemGradualInt implements IReactorComponent {
    public ItemReactorHeatStorage(Item.Properties properties, int capacity) { super(properties, capacity); }

    @Override public boolean canStoreHeat(ItemStack stack, IReactor reactor, int x, int y) { return true; }

    @Override public int getMaxHeat(ItemStack stack, IReactor reactor, int x, int y) { return maxCustomDamage; }

    @Override public int getCurrentHeat(ItemStack stack, IReactor reactor, int x, int y) { return getCustomDamage(stack); }
}
