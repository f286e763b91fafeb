/*
 * A standard machine that picks its recipe table by a mode number. getRecipe sends each input to
 * the extruding, rolling or cutting recipes according to the current mode, which the GUI can
 * change through setMode, and the mode is saved with the machine's NBT.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.block.machine.container.ContainerMetalFormer;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Mode 0 extruding, 1 rolling, 2 cutting. */
public class TileEntityMetalFormer extends TileEntityStandardMachine {
    private int mode;

    public TileEntityMetalFormer(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.METAL_FORMER.get(), pos, state, 10, 200, 1);
    }

    public int getMode() {
        return mode;
    }

    /**
     * There is no range check: any value other than 0 or 1 selects cutting through getRecipe's
     * default branch. setChanged marks the block entity for saving.
     */
    public void setMode(int mode) {
        this.mode = mode;
        setChanged();
    }

    @Override
    protected RecipeOutput getRecipe(ItemStack input, boolean adjustInput) {
        // The mode is read on every lookup, so a mode change takes effect at the very next recipe
        // query.
        return switch (mode) {
            case 0 -> Recipes.metalformerExtruding.getOutputFor(input, adjustInput);
            case 1 -> Recipes.metalformerRolling.getOutputFor(input, adjustInput);
            default -> Recipes.metalformerCutting.getOutputFor(input, adjustInput);
        };
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerMetalFormer(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        // A missing tag reads as 0, which is extruding.
        mode = tag.getInt("mode");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("mode", mode);
    }
}
