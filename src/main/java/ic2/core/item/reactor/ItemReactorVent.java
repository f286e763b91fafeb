package ic2.core.item.reactor;

import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;

/** Vents its own heat (selfVent) after drawing heat from the hull (hullDraw). */
public class ItemReactorVent extends ItemReactorHeatStorage {
    public final int selfVent, hullDraw;

    public ItemReactorVent(Item.Properties properties, int capacity, int selfVent, int hullDraw) {
        super(properties, capacity);
        this.selfVent = selfVent;
        this.hullDraw = hullDraw;
    }
}
