package ic2.core.fluid;

import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.apache.commons.lang3.mutable.MutableObject;

/**
 * A machine with input and/or output fluid tanks.
 *
 * Implement {@link FluidMachine} on a tile entity, declare its {@link #tanks()}, and override its {@link #canInput(Direction)} and
 * {@link #canOutput(Direction)} properties where needed. Additionally, {@link #slot(TileEntityInventory, String, boolean, Fluid...)},
 * {@link #container(InvSlotConsumableLiquid, InvSlotOutput, FluidTank, boolean)} and {@link #transfer(FluidTank, IFluidHandler, int)}
 * are provided for convenience.
 */
public interface FluidMachine extends IFluidHandler {

	/**
	 * @return This machine's fluid tanks.
	 */
	public FluidTank[] tanks();

	/**
	 * @return Whether this machine can receive fluids (externally) on this side.
	 */
	default boolean canInput(Direction side) {
		return true;
	}

	/**
	 * @return Whether this machine can output fluids (externally) on this side.
	 */
	default boolean canOutput(Direction side) {
		return tanks().length > 1;
	}

	@Override
	default int getTanks() {
		return tanks().length;
	}

	@Override
	default FluidStack getFluidInTank(int tank) {
		return tanks()[tank].getFluid();
	}

	@Override
	default int getTankCapacity(int tank) {
		return tanks()[tank].getCapacity();
	}

	@Override
	default boolean isFluidValid(int tank, FluidStack stack) {
		return tank == 0 && tanks()[0].isFluidValid(stack);
	}

	/**
	 * Fills the first tank.
	 */
	@Override
	default int fill(FluidStack resource, FluidAction action) {
		return tanks()[0].fill(resource, action);
	}

	/**
	 * Drains the last tank, if this machine can output at all.
	 */
	@Override
	default FluidStack drain(int maxDrain, FluidAction action) {
		return canOutput(null) ? tanks()[tanks().length - 1].drain(maxDrain, action) : FluidStack.EMPTY;
	}

	@Override
	default FluidStack drain(FluidStack resource, FluidAction action) {
		return canOutput(null) ? tanks()[tanks().length - 1].drain(resource, action) : FluidStack.EMPTY;
	}

	/**
	 * @return A fluid handler exposing the given input and output facing where applicable.
	 */
	default IFluidHandler port(Direction side) {
		final FluidMachine owner = this;

		return new IFluidHandler() {
			@Override
			public int getTanks() {
				return owner.getTanks();
			}

			@Override
			public FluidStack getFluidInTank(int tank) {
				return owner.getFluidInTank(tank);
			}

			@Override
			public int getTankCapacity(int tank) {
				return owner.getTankCapacity(tank);
			}

			@Override
			public boolean isFluidValid(int tank, FluidStack stack) {
				return owner.canInput(side) && owner.isFluidValid(tank, stack);
			}

			@Override
			public int fill(FluidStack resource, FluidAction action) {
				return owner.canInput(side) ? owner.fill(resource, action) : 0;
			}

			@Override
			public FluidStack drain(int maxDrain, FluidAction action) {
				return owner.canOutput(side) ? owner.drain(maxDrain, action) : FluidStack.EMPTY;
			}

			@Override
			public FluidStack drain(FluidStack resource, FluidAction action) {
				return owner.canOutput(side) ? owner.drain(resource, action) : FluidStack.EMPTY;
			}
		};
	}

	/**
	 * Creates a fluid container slot, useful for fluid filling-draining machines.
	 * @param base The parent inventory.
	 * @param name This slot's name.
	 * @param fill If true, the slot is in fill mode and faces the bottom, otherwise it faces the top. If false and no {@code fluids}
	 * are given, any container holding a fluid is accepted.
	 * @param fluids The fluids accepted by this slot.
	 */
	public static InvSlotConsumableLiquid slot(TileEntityInventory base, String name, boolean fill, Fluid... fluids) {
		InvSlotConsumableLiquid slot = new InvSlotConsumableLiquid(base, name, InvSlot.Access.I, 1, fill ? InvSlot.InvSide.BOTTOM : InvSlot.InvSide.TOP, fluids) {
			@Override
			public boolean accepts(ItemStack stack) {
				return fill || fluids.length != 0 ? super.accepts(stack) : !contained(stack).isEmpty();
			}
		};

		slot.fillMode = fill;
		return slot;
	}

	/**
	 * Transfers fluids between a container in the input slot and a fluid tank.
	 * @param input The input slot, will handle the insertion and extraction of fluid containers.
	 * @param output The output slot to which the resulting containers are moved.
	 * @param tank The tank holding or receiving fluids.
	 * @param fill If true, the container is filled from the tank, otherwise it is emptied into the tank.
	 */
	public static void container(InvSlotConsumableLiquid input, InvSlotOutput output, FluidTank tank, boolean fill) {
		MutableObject<ItemStack> result = new MutableObject<>();

		boolean done = fill ? input.transferFromTank(tank, result, true) : input.transferToTank(tank, result, true);
		if (done && (result.getValue() == null || output.canAdd(result.getValue()))) {
			if (fill) {
				input.transferFromTank(tank, result, false);
			} else {
				input.transferToTank(tank, result, false);
			}

			if (result.getValue() != null) {
				output.add(result.getValue());
			}

			input.base.setChanged();
		}
	}

	/**
	 * Transfers fluid from a tank to a fluid handler, taking as much as possible.
	 * @param input The fluid tank to drain.
	 * @param output The fluid handler to fill.
	 * @param limit The maximum amount of fluid that will be transferred.
	 * @return The amount of fluid actually moved.
	 */
	public static int transfer(FluidTank input, IFluidHandler output, int limit) {
		FluidStack simDrained = input.drain(limit, FluidAction.SIMULATE);
		if (simDrained.isEmpty()) {
			return 0;
		}

		int simFilled = output.fill(simDrained.copy(), FluidAction.SIMULATE);
		int adjustedDrain = Math.min(simDrained.getAmount(), simFilled);
		if (adjustedDrain <= 0) {
			return 0;
		}

		FluidStack drained = input.drain(adjustedDrain, FluidAction.EXECUTE);
		int filled = output.fill(drained.copy(), FluidAction.EXECUTE);
		if (filled < drained.getAmount()) {
			// put back whatever the target refused
			input.fill(drained.copyWithAmount(drained.getAmount() - filled), FluidAction.EXECUTE);
		}

		return filled;
	}
}
