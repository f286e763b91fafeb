// Stand-in for net.minecraft.world.level.material.FlowingFluid (Minecraft 1.21.1).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public abstract class FlowingFluid extends Fluid {
    public abstract Fluid getFlowing();
    public abstract Fluid getSource();

    /**
     * The falling flag is ignored here, while the real method sets it on the source state.
     */
    public FluidState getSource(boolean falling) { return getSource().defaultFluidState(); }
    public FluidState getFlowing(int amount, boolean falling) { return new FluidState(getFlowing(), amount, falling); }

    protected abstract LiquidBlock legacyBlock();

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        LiquidBlock block = legacyBlock();
        if (block == null) return super.createLegacyBlock(state);
        int level = state.isSource() ? 0 : state.isFalling() ? 8 : 8 - Math.min(Math.max(state.getAmount(), 1), 8);
        return block.defaultBlockState().setValue(LiquidBlock.LEVEL, level);
    }
}
