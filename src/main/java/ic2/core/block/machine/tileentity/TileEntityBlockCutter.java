/*
 * Standard machine that cuts blocks by recipe, but only with a blade in its cutter slot. The
 * recipe lookup goes through the standard machine. getOutput then compares the recipe's hardness
 * with the blade's and records whether the blade is too weak, for display through isbladetoweak.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.item.IBlockCuttingBlade;
import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerBlockCutter;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityBlockCutter extends TileEntityStandardMachine {
    /**
     * The slot accepts only items implementing IBlockCuttingBlade.
     */
    public final InvSlot cutterSlot = new InvSlot(this, "cutter", InvSlot.Access.NONE, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack.getItem() instanceof IBlockCuttingBlade;
        }
    };
    public boolean bladetoweak;

    public TileEntityBlockCutter(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.BLOCK_CUTTER.get(), pos, state, 48, 900, 1);
    }

    public boolean isbladetoweak() {
        return bladetoweak;
    }

    @Override
    protected RecipeOutput getRecipe(ItemStack input, boolean adjustInput) {
        return Recipes.blockcutter.getOutputFor(input, adjustInput);
    }

    /** Needs a blade at least as hard as the recipe's "hardness"; a softer one is flagged as too weak. */
    @Override
    public RecipeOutput getOutput() {
        RecipeOutput output = super.getOutput();
        // A recipe without metadata counts as hardness 0, so any blade can cut it.
        int hardness = output == null || output.metadata == null ? 0 : output.metadata.getInt("hardness");
        IBlockCuttingBlade blade = cutterSlot.get().getItem() instanceof IBlockCuttingBlade b ? b : null;
        // The flag is set only when both a recipe and a blade exist: blade hardness 3 against
        // recipe hardness 5 sets it.
        bladetoweak = output != null && blade != null && blade.gethardness() < hardness;
        // Returns null when there is no blade or the blade is too weak.
        return blade != null && !bladetoweak ? output : null;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerBlockCutter(id, inventory, this);
    }
}
