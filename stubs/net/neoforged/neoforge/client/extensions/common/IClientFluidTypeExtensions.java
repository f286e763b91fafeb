// Stand-in for net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions (NeoForge 21.1).
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {};

    static IClientFluidTypeExtensions of(FluidType type) { return RegisterClientExtensionsEvent.FLUIDS.getOrDefault(type, DEFAULT); }
    static IClientFluidTypeExtensions of(Fluid fluid) { return of(fluid.getFluidType()); }

    default int getTintColor() { return -1; }
    default ResourceLocation getStillTexture() { return null; }
    default ResourceLocation getFlowingTexture() { return null; }
    default int getTintColor(FluidStack stack) { return getTintColor(); }
    default ResourceLocation getStillTexture(FluidStack stack) { return getStillTexture(); }
}
