// Stand-in for net.minecraft.world.level.material.Fluid (Minecraft 1.21.1): a fluid kind with its default state (NeoForge: its FluidType).
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
    private FluidState defaultState;

    public FluidState defaultFluidState() {
        if (defaultState == null) defaultState = new FluidState(this, isSource(null) ? 8 : 7, false);
        return defaultState;
    }

    public abstract FluidType getFluidType();
    public Item getBucket() { return Items.AIR; }
    public boolean isSame(Fluid fluid) { return fluid == this; }
    public boolean is(TagKey<Fluid> tag) { return builtInRegistryHolder().is(tag); }
    public Holder<Fluid> builtInRegistryHolder() { return BuiltInRegistries.FLUID.wrapAsHolder(this); }
    public boolean isSource(FluidState state) { return false; }
    public int getAmount(FluidState state) { return state == null ? 0 : state.getAmount(); }
    protected BlockState createLegacyBlock(FluidState state) { return Blocks.AIR.defaultBlockState(); }
    protected boolean isEmpty() { return false; }
}
