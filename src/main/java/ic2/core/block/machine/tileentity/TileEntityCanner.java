/*
 * Canner whose mode decides both how getOutput checks that a step is possible and how operateOnce
 * carries it out. Solid bottling is handed to the solid canner's static helpers. The two container
 * modes move fluid between the item in canInputSlot and one tank. Enrichment turns input-tank
 * fluid plus an additive into fluid in the output tank. getOutput only simulates or works on
 * copies, and the fluid it records travels to operateOnce inside the RecipeOutput, read back with
 * CannerRecipes.fluidOf.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.block.machine.CannerRecipes;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerCanner;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Four modes: bottle a solid into a container, empty a container into the tank, fill a container from the tank, enrich a fluid. */
public class TileEntityCanner extends TileEntityStandardMachine implements FluidMachine {
    public enum Mode { BottleSolid, EmptyLiquid, BottleLiquid, EnrichLiquid }
    public final InvSlot canInputSlot = new InvSlot(this, "canInput", InvSlot.Access.I, 1, InvSlot.InvSide.SIDE);
    public final FluidTank inputTank = new FluidTank(8000);
    public final FluidTank outputTank = new FluidTank(8000);
    /**
     * tanks() exposes this array to FluidMachine, in the order inputTank, outputTank.
     */
    private final FluidTank[] tanks = {inputTank, outputTank};
    private Mode mode = Mode.BottleSolid;

    public TileEntityCanner(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.CANNER.get(), pos, state, 4, 200, 1);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        setChanged();
    }

    /** GUI button: 0 = next mode. */
    public void onNetworkEvent(int event) {
        // Cycles modes in declaration order and wraps around: EnrichLiquid (ordinal 3) goes to
        // BottleSolid.
        if (event == 0) setMode(Mode.values()[(mode.ordinal() + 1) % Mode.values().length]);
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    public RecipeOutput getOutput() {
        return switch (mode) {
            case BottleSolid -> TileEntitySolidCanner.bottle(canInputSlot, inputSlot, outputSlot);
            case EmptyLiquid -> container(outputTank, false);
            case BottleLiquid -> container(inputTank, true);
            case EnrichLiquid -> enrich();
        };
    }

    /** Empties the whole container in canInputSlot into the tank or fills it from the tank; the result carries the fluid moved. */
    private RecipeOutput container(FluidTank tank, boolean fill) {
        ItemStack stack = canInputSlot.get();
        // The handler wraps a one-item copy, so filling or draining here leaves the real slot
        // untouched. getContainer then gives the container as it would look afterwards.
        IFluidHandlerItem handler = stack.isEmpty() ? null : stack.copyWithCount(1).getCapability(Capabilities.FluidHandler.ITEM);
        if (handler == null) {
            return null;
        }
        FluidStack moved;
        if (fill) {
            // Offers the tank's whole fluid and records the amount the container accepted, in the
            // tank's fluid type. A container taking 1000 mB from a tank holding 8000 gives 1000.
            moved = tank.getFluid().copyWithAmount(handler.fill(tank.getFluid().copy(), FluidAction.EXECUTE));
        } else {
            // The tank must take everything the container holds, or nothing moves: 1000 mB into a
            // tank with 500 free gives an empty result.
            FluidStack available = handler.drain(Integer.MAX_VALUE, FluidAction.SIMULATE);
            moved = tank.fill(available, FluidAction.SIMULATE) < available.getAmount() ? FluidStack.EMPTY : handler.drain(available, FluidAction.EXECUTE);
        }
        ItemStack result = handler.getContainer();
        // There is no output if no fluid would move or the resulting container cannot go into the
        // output slot.
        return !moved.isEmpty() && outputSlot.canAdd(result) ? CannerRecipes.fluidOutput(moved, result) : null;
    }

    private RecipeOutput enrich() {
        RecipeOutput output = Recipes.cannerEnrich.getOutputFor(inputTank.getFluid(), inputSlot.get(), false, false);
        FluidStack fluid = output == null ? FluidStack.EMPTY : CannerRecipes.fluidOf(output);
        // Enrichment proceeds only when the output tank can take all of the produced fluid.
        return output != null && outputTank.fill(fluid, FluidAction.SIMULATE) == fluid.getAmount() ? output : null;
    }

    @Override
    public void operateOnce(RecipeOutput output, List<ItemStack> processResult) {
        // Reads back the fluid recorded in the output by getOutput.
        FluidStack fluid = CannerRecipes.fluidOf(output);
        switch (mode) {
            case BottleSolid -> TileEntitySolidCanner.bottleOnce(canInputSlot, inputSlot, outputSlot, processResult);
            case EmptyLiquid, BottleLiquid -> {
                // Uses one container from the stack; a single item leaves the slot empty.
                canInputSlot.put(canInputSlot.get().copyWithCount(canInputSlot.get().getCount() - 1));
                if (mode == Mode.EmptyLiquid) {
                    outputTank.fill(fluid, FluidAction.EXECUTE);
                } else {
                    // Drains the same amount the container accepted in getOutput.
                    inputTank.drain(fluid.getAmount(), FluidAction.EXECUTE);
                }
                outputSlot.add(processResult);
            }
            case EnrichLiquid -> {
                // The consuming call is given a copy of the tank's fluid along with the additive
                // stack. The additive is then put back, and the tank is drained by however much
                // the copy lost. For example, 1000 mB with 800 left in the copy drains 200.
                FluidStack left = inputTank.getFluid().copy();
                ItemStack additive = inputSlot.get();
                Recipes.cannerEnrich.getOutputFor(left, additive, true, false);
                inputSlot.put(additive);
                inputTank.drain(inputTank.getFluidAmount() - left.getAmount(), FluidAction.EXECUTE);
                outputTank.fill(fluid, FluidAction.EXECUTE);
            }
        }
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerCanner(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        // The modulo maps an ordinal too large for the enum back into range, and a missing tag
        // reads as 0, which is BottleSolid.
        mode = Mode.values()[tag.getInt("mode") % Mode.values().length];
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("mode", mode.ordinal());
    }
}
