// Stand-in for net.minecraft.world.level.material.Fluid (Minecraft 1.21.1).
package net.minecraft.world.level.material;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * Gives air, false and air from getBucket, isSource and createLegacyBlock, which Minecraft leaves
 * abstract.
 */
public abstract class Fluid {
    private FluidState defaultState;

    public FluidState defaultFluidState() {
        if (defaultState == null) defaultState = new FluidState(this, isSource(null) ? 8 : 7, false);
        return defaultState;
    }

    public abstract FluidType getFluidType();
    public Item getBucket() { return Items.AIR; }
    public boolean isSame(Fluid fluid) { return fluid == this; }
    public boolean isSource(FluidState state) { return false; }
    protected BlockState createLegacyBlock(FluidState state) { return Blocks.AIR.defaultBlockState(); }
    protected boolean isEmpty() { return false; }
}
