// Stand-in for net.neoforged.neoforge.fluids.FluidStack (NeoForge 21.1).
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0);
    public static final Codec<FluidStack> OPTIONAL_CODEC = CompoundTag.CODEC.xmap(t -> parseOptional(null, t), s -> s.isEmpty() ? new CompoundTag() : (CompoundTag) s.save(null));
    /**
     * Only the amount and the numeric registry id go on the wire, while NeoForge's codec also
     * carries the stack's data components.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, s) -> { buf.writeVarInt(s.getAmount()); if (!s.isEmpty()) buf.writeVarInt(BuiltInRegistries.FLUID.getId(s.fluid)); },
            buf -> { int n = buf.readVarInt(); return n <= 0 ? EMPTY : new FluidStack(BuiltInRegistries.FLUID.byId(buf.readVarInt()), n); });
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }

    public boolean isEmpty() { return this == EMPTY || fluid == null || fluid == Fluids.EMPTY || amount <= 0; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public FluidType getFluidType() { return getFluid().getFluidType(); }
    public boolean is(Fluid other) { return getFluid() == other; }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public void setAmount(int amount) { if (this != EMPTY) this.amount = amount; }
    public void grow(int n) { setAmount(amount + n); }
    public void shrink(int n) { setAmount(amount - n); }
    public FluidStack copy() { return copyWithAmount(amount); }
    public FluidStack copyWithAmount(int n) { return isEmpty() ? EMPTY : new FluidStack(fluid, n); }
    public Component getHoverName() { return getFluidType().getDescription(); }

    public static boolean isSameFluid(FluidStack a, FluidStack b) { return a.is(b.getFluid()); }
    /**
     * Components are not compared, so this is the same as isSameFluid; NeoForge also compares data
     * components.
     */
    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) { return isSameFluid(a, b); }
    public static boolean matches(FluidStack a, FluidStack b) { return a.getAmount() == b.getAmount() && isSameFluid(a, b); }

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty FluidStack");
        CompoundTag t = new CompoundTag();
        t.putString("id", BuiltInRegistries.FLUID.getKey(fluid).toString());
        t.putInt("amount", amount);
        return t;
    }
    public static Optional<FluidStack> parse(HolderLookup.Provider registries, Tag tag) {
        CompoundTag t = (CompoundTag) tag;
        FluidStack s = new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.parse(t.getString("id"))), t.getInt("amount"));
        return s.isEmpty() ? Optional.empty() : Optional.of(s);
    }
    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }

    @Override public String toString() { return getAmount() + " " + BuiltInRegistries.FLUID.getKey(getFluid()); }
}
