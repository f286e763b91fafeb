// Stand-in for net.minecraft.world.level.material.FluidState (Minecraft 1.21.1).
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public class FluidState {
    private final Fluid fluid;
    private final int amount;
    private final boolean falling;

    public FluidState(Fluid fluid, int amount, boolean falling) {
        this.fluid = fluid;
        this.amount = amount;
        this.falling = falling;
    }

    public Fluid getType() { return fluid; }
    public FluidType getFluidType() { return fluid.getFluidType(); }
    public int getAmount() { return fluid.isEmpty() ? 0 : amount; }
    public boolean isFalling() { return falling; }
    public boolean isSource() { return fluid.isSource(this); }
    public boolean isEmpty() { return fluid.isEmpty(); }
    public float getOwnHeight() { return getAmount() / 9f; }
    public boolean is(Fluid f) { return fluid == f; }
    public BlockState createLegacyBlock() { return fluid.createLegacyBlock(this); }

    /**
     * Compares by value, while real fluid states are shared instances compared by identity.
     */
    @Override
    public boolean equals(Object o) { return o instanceof FluidState s && s.fluid == fluid && s.getAmount() == getAmount() && s.falling == falling; }
    @Override
    public int hashCode() { return fluid.hashCode() * 31 + getAmount() * 2 + (falling ? 1 : 0); }
}
