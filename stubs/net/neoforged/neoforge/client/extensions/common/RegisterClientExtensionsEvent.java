// Stand-in for net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent (NeoForge 21.1).
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.fluids.FluidType;

public class RegisterClientExtensionsEvent extends Event {
    static final Map<FluidType, IClientFluidTypeExtensions> FLUIDS = new HashMap<>();
    static final Map<Item, IClientItemExtensions> ITEMS = new HashMap<>();

    public void registerFluidType(IClientFluidTypeExtensions extensions, FluidType... types) { for (FluidType t : types) FLUIDS.put(t, extensions); }
    public void registerItem(IClientItemExtensions extensions, ItemLike... items) { for (ItemLike i : items) ITEMS.put(i.asItem(), extensions); }
}
