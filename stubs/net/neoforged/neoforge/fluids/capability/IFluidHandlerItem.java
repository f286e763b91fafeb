// Stand-in for net.neoforged.neoforge.fluids.capability.IFluidHandlerItem (NeoForge 21.1).
package net.neoforged.neoforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    ItemStack getContainer();
}
