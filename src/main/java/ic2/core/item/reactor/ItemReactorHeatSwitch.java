package ic2.core.item.reactor;

import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;

/** Evens heat with its neighbours (componentRate) and with the hull (hullRate). */
public class ItemReactorHeatSwitch extends ItemReactorHeatStorage {
    public final int componentRate, hullRate;

    public ItemReactorHeatSwitch(Item.Properties properties, int capacity, int componentRate, int hullRate) {
        super(properties, capacity);
        this.componentRate = componentRate;
        this.hullRate = hullRate;
    }
}
