/*
 * An electric furnace machine whose recipe lookup is vanilla smelting. The static smelt helper it
 * uses is shared: the induction furnace and the iron furnace in this package call it to test and
 * perform their smelts.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Sounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityElectricFurnace extends TileEntityStandardMachine {
    public TileEntityElectricFurnace(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.ELECTRIC_FURNACE.get(), pos, state, 3, 100, 1);
    }

    @Override
    protected RecipeOutput getRecipe(ItemStack input, boolean adjustInput) {
        // level is null until the block entity is placed in a world, and smelt answers null in
        // that case.
        return smelt(level, input, adjustInput);
    }

    @Override
    protected SoundEvent getWorkSound() {
        return Ic2Sounds.ELECTRIC_FURNACE_LOOP.get();
    }

    /** The furnace result of one item of the stack, null if it does not smelt; adjustInput takes that item off. */
    public static RecipeOutput smelt(Level level, ItemStack input, boolean adjustInput) {
        if (level == null || input.isEmpty()) {
            return null;
        }
        // The whole stack is offered as the recipe input, but only one item is consumed below.
        ItemStack result = level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(input), level)
                .map(recipe -> recipe.value().getResultItem(level.registryAccess()))
                .orElse(ItemStack.EMPTY);
        if (result.isEmpty()) {
            return null;
        }
        if (adjustInput) {
            // This shrinks the caller's own stack, so callers that hold a slot's stack write it
            // back afterwards, as the induction and iron furnaces do.
            input.shrink(1);
        }
        // The copy keeps the returned stack separate from the recipe's result stack.
        return new RecipeOutput(null, result.copy());
    }
}
