package ic2.core.item.reactor;

import ic2.api.reactor.IReactorComponent;

import net.minecraft.world.item.Item;

/** Takes neutron pulses without giving power. */
public class ItemReactorLithiumCell extends ItemGradualInt implements IReactorComponent {
    public ItemReactorLithiumCell(Item.Properties properties) { super(properties, 10000); }
}
