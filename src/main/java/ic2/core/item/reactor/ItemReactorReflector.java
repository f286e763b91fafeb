package ic2.core.item.reactor;

import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;

/** Sends pulses back to neighbouring fuel, wearing one per pulse. */
public class ItemReactorReflector extends ItemGradualInt implements IReactorComponent {
    public ItemReactorReflector(Item.Properties properties, int maxDamage) { super(properties, maxDamage); }
}
