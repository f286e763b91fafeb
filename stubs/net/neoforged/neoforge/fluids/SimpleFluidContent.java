// Stand-in for net.neoforged.neoforge.fluids.SimpleFluidContent (NeoForge 21.1).
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class SimpleFluidContent {
    public static final SimpleFluidContent EMPTY = new SimpleFluidContent(FluidStack.EMPTY);
    public static final Codec<SimpleFluidContent> CODEC = FluidStack.OPTIONAL_CODEC.xmap(SimpleFluidContent::copyOf, SimpleFluidContent::copy);
    public static final StreamCodec<RegistryFriendlyByteBuf, SimpleFluidContent> STREAM_CODEC = FluidStack.OPTIONAL_STREAM_CODEC.map(SimpleFluidContent::copyOf, SimpleFluidContent::copy);
    private final FluidStack fluidStack;

    private SimpleFluidContent(FluidStack fluidStack) { this.fluidStack = fluidStack; }

    public static SimpleFluidContent copyOf(FluidStack stack) { return stack.isEmpty() ? EMPTY : new SimpleFluidContent(stack.copy()); }
    public FluidStack copy() { return fluidStack.copy(); }
    @Override public boolean equals(Object o) { return o == this || o instanceof SimpleFluidContent c && FluidStack.matches(fluidStack, c.fluidStack); }
    @Override public int hashCode() { return fluidStack.getAmount(); }
}
