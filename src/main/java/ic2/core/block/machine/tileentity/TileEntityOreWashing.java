/*
 * Ore washing plant: a standard machine driven by oreWashing recipes, with water as an extra
 * requirement. Each tick, water containers in fluidSlot are emptied into the tank before the
 * inherited tick runs. getOutput rejects a recipe needing more water than the tank holds, and
 * operateOnce drains that same amount after the inherited step produces the items.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerOreWashing;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Washes its input with water (recipe metadata "fluid" mB per operation) into up to three outputs. */
public class TileEntityOreWashing extends TileEntityStandardMachine implements FluidMachine {
    public final InvSlotConsumableLiquid fluidSlot = FluidMachine.slot(this, "fluid", false, Fluids.WATER);
    public final InvSlotOutput cellSlot = new InvSlotOutput(this, "cell", 1);
    /**
     * Holds water only, up to 8000 mB.
     */
    public final FluidTank tank = new FluidTank(8000, f -> f.is(Fluids.WATER));
    private final FluidTank[] tanks = {tank};

    public TileEntityOreWashing(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.ORE_WASHING_PLANT.get(), pos, state, 16, 500, 3);
    }

    public int getTankAmount() {
        return tank.getFluidAmount();
    }

    public FluidStack getFluidStackfromTank() {
        return tank.getFluid();
    }

    public int gaugeLiquidScaled(int i) {
        // Scales the fill level to 0..i with integer division: 3000 of 8000 mB at i = 48 gives 18.
        return tank.getFluidAmount() * i / tank.getCapacity();
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    protected RecipeOutput getRecipe(ItemStack input, boolean adjustInput) {
        return Recipes.oreWashing.getOutputFor(input, adjustInput);
    }

    /** Needs the recipe's water ("fluid" mB) in the tank as well. */
    @Override
    public RecipeOutput getOutput() {
        RecipeOutput output = super.getOutput();
        return output != null && tank.getFluidAmount() >= water(output) ? output : null;
    }

    @Override
    public void operateOnce(RecipeOutput output, List<ItemStack> processResult) {
        // Water is drained after the inherited operation, and in the amount getOutput checked for
        // the same recipe.
        super.operateOnce(output, processResult);
        tank.drain(water(output), FluidAction.EXECUTE);
    }

    private static int water(RecipeOutput output) {
        // A recipe with no metadata needs 0 mB, and metadata without a "fluid" key also reads as
        // 0, so both always pass the water check.
        return output.metadata == null ? 0 : output.metadata.getInt("fluid");
    }

    /** Empties water containers from fluidSlot into the tank, then runs the machine. */
    @Override
    protected void updateEntityServer() {
        FluidMachine.container(fluidSlot, cellSlot, tank, false);
        super.updateEntityServer();
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerOreWashing(id, inventory, this);
    }
}
