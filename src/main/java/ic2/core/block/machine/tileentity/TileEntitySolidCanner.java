/*
 * Canning machine that fills the item in canInputSlot with the item in inputSlot through the
 * cannerBottle recipes. It replaces the single-input recipe path of the standard machine.
 * getOutput checks a recipe without changing anything. When the operation finishes, operateOnce
 * takes the recipe's amounts from both slots and adds the results found at check time.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerSolidCanner;
import ic2.core.ref.Ic2BlockEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntitySolidCanner extends TileEntityStandardMachine {
    public final InvSlot canInputSlot = new InvSlot(this, "canInput", InvSlot.Access.I, 1, InvSlot.InvSide.SIDE);

    public TileEntitySolidCanner(BlockPos pos, BlockState state) {
        // 2 EU per tick over 200 ticks with one output slot.
        super(Ic2BlockEntities.SOLID_CANNER.get(), pos, state, 2, 200, 1);
    }

    @Override
    public RecipeOutput getOutput() {
        return bottle(canInputSlot, inputSlot, outputSlot);
    }

    @Override
    public void operateOnce(RecipeOutput output, List<ItemStack> processResult) {
        bottleOnce(canInputSlot, inputSlot, outputSlot, processResult);
    }

    /** The canning recipe for the container and the fill if its result fits the output. */
    static RecipeOutput bottle(InvSlot container, InvSlot fill, InvSlotOutput outputSlot) {
        RecipeOutput output = Recipes.cannerBottle.getOutputFor(container.get(), fill.get(), false, false);
        // A missing recipe and a result that does not fit both give null, which stops the machine
        // and resets its progress.
        return output != null && outputSlot.canAdd(output.items) ? output : null;
    }

    static void bottleOnce(InvSlot container, InvSlot fill, InvSlotOutput outputSlot, List<ItemStack> processResult) {
        ItemStack can = container.get();
        ItemStack food = fill.get();
        // The true argument makes the lookup take the recipe's amounts off both stacks. Its return
        // value is not used because the results were fixed when the recipe was checked.
        Recipes.cannerBottle.getOutputFor(can, food, true, false);
        // The shrunk stacks are written back into their slots before the results are added.
        container.put(can);
        fill.put(food);
        outputSlot.add(processResult);
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerSolidCanner(id, inventory, this);
    }
}
