package ic2.core.item.reactor;

import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;

/** Cools each touching component by sideVent. */
public class ItemReactorVentSpread extends Item implements IReactorComponent {
    public final int sideVent;

    public ItemReactorVentSpread(Item.Properties properties, int sideVent) {
        super(properties.stacksTo(1));
        this.sideVent = sideVent;
    }
}
