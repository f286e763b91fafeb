package ic2.core.block.invslot;

import ic2.core.block.TileEntityInventory;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.apache.commons.lang3.mutable.MutableObject;

/**
 * A slot for fluid containers (buckets, cells, ...), emptied into a tank (drain mode) or filled from it ({@link #fillMode}),
 * one container per operation. No fluids given means any fluid.
 */
public class InvSlotConsumableLiquid extends InvSlot {

    private final Fluid[] fluids;
    public boolean fillMode;

    public InvSlotConsumableLiquid(TileEntityInventory base, String name, Access access, int count, InvSide side, Fluid... fluids) {
        super(base, name, access, count, side);
        this.fluids = fluids;
    }

    /** The fluid a container item holds, {@link FluidStack#EMPTY} if none. */
    public static FluidStack contained(ItemStack stack) {
        IFluidHandlerItem handler = handler(stack);
        return handler == null ? FluidStack.EMPTY : handler.drain(Integer.MAX_VALUE, FluidAction.SIMULATE);
    }

    private static IFluidHandlerItem handler(ItemStack stack) {
        return stack.isEmpty() ? null : stack.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM);
    }

    public boolean acceptsFluid(Fluid fluid) {
        return this.fluids.length == 0 || Arrays.asList(this.fluids).contains(fluid);
    }

    @Override
    public boolean accepts(ItemStack stack) {
        IFluidHandlerItem handler = handler(stack);
        if (handler == null) {
            return false;
        }
        if (!this.fillMode) {
            FluidStack fluid = handler.drain(Integer.MAX_VALUE, FluidAction.SIMULATE);
            return !fluid.isEmpty() && this.acceptsFluid(fluid.getFluid());
        }
        if (this.fluids.length != 0) {
            for (Fluid fluid : this.fluids) {
                if (handler.fill(new FluidStack(fluid, Integer.MAX_VALUE), FluidAction.SIMULATE) > 0) {
                    return true;
                }
            }
            return false;
        }
        for (int tank = 0; tank < handler.getTanks(); tank++) {
            if (handler.getFluidInTank(tank).getAmount() < handler.getTankCapacity(tank)) {
                return true;
            }
        }
        return false;
    }

    private int firstFilled() {
        for (int i = 0; i < this.size(); i++) {
            if (!this.get(i).isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Empties one container of the slot into the tank, as far as the tank takes it (atomic containers such as buckets all or
     * nothing). result = the emptied container, null if nothing remains of it. Nothing changes when simulating.
     */
    public boolean transferToTank(FluidTank tank, MutableObject<ItemStack> result, boolean simulate) {
        int index = this.firstFilled();
        if (index < 0) {
            return false;
        }
        IFluidHandlerItem handler = handler(this.get(index));
        if (handler == null) {
            return false;
        }
        FluidStack available = handler.drain(Integer.MAX_VALUE, FluidAction.SIMULATE);
        if (available.isEmpty() || !this.acceptsFluid(available.getFluid())) {
            return false;
        }
        int amount = tank.fill(available, FluidAction.SIMULATE);
        if (amount <= 0) {
            return false;
        }
        FluidStack drained = handler.drain(available.copyWithAmount(amount), FluidAction.EXECUTE);
        if (drained.isEmpty()) {
            return false;
        }
        this.finish(index, handler, result, simulate);
        if (!simulate) {
            tank.fill(drained, FluidAction.EXECUTE);
        }
        return true;
    }

    /**
     * Fills one container of the slot from the tank. result = the filled container, null if nothing remains of it. Nothing
     * changes when simulating.
     */
    public boolean transferFromTank(FluidTank tank, MutableObject<ItemStack> result, boolean simulate) {
        int index = this.firstFilled();
        if (index < 0 || tank.isEmpty() || !this.acceptsFluid(tank.getFluid().getFluid())) {
            return false;
        }
        IFluidHandlerItem handler = handler(this.get(index));
        if (handler == null) {
            return false;
        }
        int amount = handler.fill(tank.getFluid().copy(), FluidAction.EXECUTE);
        if (amount <= 0) {
            return false;
        }
        this.finish(index, handler, result, simulate);
        if (!simulate) {
            tank.drain(amount, FluidAction.EXECUTE);
        }
        return true;
    }

    private void finish(int index, IFluidHandlerItem handler, MutableObject<ItemStack> result, boolean simulate) {
        ItemStack container = handler.getContainer();
        result.setValue(container.isEmpty() ? null : container);
        if (!simulate) {
            ItemStack stack = this.get(index);
            stack.shrink(1);
            this.put(index, stack);
        }
    }
}
