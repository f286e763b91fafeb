// Stand-in for net.neoforged.neoforge.fluids.capability.wrappers.FluidBucketWrapper (NeoForge 21.1).
package net.neoforged.neoforge.fluids.capability.wrappers;

import net.minecraft.world.item.*;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class FluidBucketWrapper implements IFluidHandlerItem {
    protected ItemStack container;

    public FluidBucketWrapper(ItemStack container) { this.container = container; }

    public ItemStack getContainer() { return container; }
    public boolean canFillFluidType(FluidStack fluid) { return BucketItem.BY_FLUID.containsKey(fluid.getFluid()); }
    /**
     * Only a BucketItem's content is read, so a milk bucket gives EMPTY; NeoForge's wrapper
     * reports milk when its milk fluid is enabled.
     */
    public FluidStack getFluid() { return container.getItem() instanceof BucketItem b && b.content != Fluids.EMPTY ? new FluidStack(b.content, 1000) : FluidStack.EMPTY; }
    protected void setFluid(FluidStack fluid) { container = fluid.isEmpty() ? new ItemStack(Items.BUCKET) : new ItemStack(BucketItem.BY_FLUID.get(fluid.getFluid())); }

    public int getTanks() { return 1; }
    public FluidStack getFluidInTank(int tank) { return getFluid(); }
    public int getTankCapacity(int tank) { return 1000; }
    public boolean isFluidValid(int tank, FluidStack stack) { return true; }

    public int fill(FluidStack resource, FluidAction action) {
        if (container.getCount() != 1 || resource.getAmount() < 1000 || !getFluid().isEmpty() || !canFillFluidType(resource)) return 0;
        if (action.execute()) setFluid(resource);
        return 1000;
    }

    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (container.getCount() != 1 || resource.getAmount() < 1000) return FluidStack.EMPTY;
        FluidStack fluid = getFluid();
        if (fluid.isEmpty() || !FluidStack.isSameFluidSameComponents(fluid, resource)) return FluidStack.EMPTY;
        if (action.execute()) setFluid(FluidStack.EMPTY);
        return fluid;
    }

    public FluidStack drain(int maxDrain, FluidAction action) {
        if (container.getCount() != 1 || maxDrain < 1000) return FluidStack.EMPTY;
        FluidStack fluid = getFluid();
        if (!fluid.isEmpty() && action.execute()) setFluid(FluidStack.EMPTY);
        return fluid;
    }
}
