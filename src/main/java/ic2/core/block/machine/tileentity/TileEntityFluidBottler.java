/*
 * A standard machine whose operation is a fluid transfer rather than a recipe lookup. getOutput
 * simulates the transfer and checks that the resulting container fits in outputSlot. operateOnce
 * then performs the same transfer for real and stores the container. Emptying items from
 * drainInputSlot always takes priority over filling items in fillInputSlot.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.core.ContainerBase;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.machine.container.ContainerFluidBottler;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import org.apache.commons.lang3.mutable.MutableObject;

/** Empties fluid items from drainInputSlot into its tank, or fills items in fillInputSlot from it. */
public class TileEntityFluidBottler extends TileEntityStandardMachine implements FluidMachine {
    public final InvSlotConsumableLiquid drainInputSlot = FluidMachine.slot(this, "drainInput", false);
    public final InvSlotConsumableLiquid fillInputSlot = FluidMachine.slot(this, "fillInput", true);
    /**
     * No fluid filter is given, so the tank takes any fluid, up to 8000 mB.
     */
    private final FluidTank tank = new FluidTank(8000);
    private final FluidTank[] tanks = {tank};

    public TileEntityFluidBottler(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.FLUID_BOTTLER.get(), pos, state, 1, 100, 1, false);
    }

    public FluidTank getFluidTank() {
        return tank;
    }

    public int getTankAmount() {
        return tank.getFluidAmount();
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    /** Empties one container of drainInputSlot into the tank, else fills one of fillInputSlot; the result is the container. */
    @Override
    public RecipeOutput getOutput() {
        MutableObject<ItemStack> result = new MutableObject<>();
        // Nothing runs when neither slot can transfer, or when the container produced would not
        // fit in outputSlot.
        if (!transfer(result, true) || result.getValue() != null && !outputSlot.canAdd(result.getValue())) {
            return null;
        }
        // A null container means the transfer left no item behind, so the output carries no items.
        return result.getValue() == null ? new RecipeOutput(null) : new RecipeOutput(null, result.getValue());
    }

    @Override
    public void operateOnce(RecipeOutput output, List<ItemStack> processResult) {
        // The container found by this real transfer is discarded; the items stored are the ones
        // passed in processResult.
        transfer(new MutableObject<>(), false);
        outputSlot.add(processResult);
    }

    private boolean transfer(MutableObject<ItemStack> result, boolean simulate) {
        // Because of the short-circuit, filling is only tried when draining fails, so one
        // operation moves fluid in one direction only.
        return drainInputSlot.transferToTank(tank, result, simulate) || fillInputSlot.transferFromTank(tank, result, simulate);
    }

    @Override
    public boolean canOutput(Direction side) {
        // Items can be extracted from every side.
        return true;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerFluidBottler(id, inventory, this);
    }
}
