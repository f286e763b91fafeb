/*
 * Extractor machine on the standard-machine base: the base drives processing, while this class
 * supplies the extractor recipe table for lookups and the extractor loop as its work sound.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Sounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityExtractor extends TileEntityStandardMachine {
    public TileEntityExtractor(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.EXTRACTOR.get(), pos, state, 2, 300, 1);
    }

    @Override
    protected RecipeOutput getRecipe(ItemStack input, boolean adjustInput) {
        // adjustInput is passed through unchanged, so the caller decides whether the lookup also
        // takes the input.
        return Recipes.extractor.getOutputFor(input, adjustInput);
    }

    @Override
    protected SoundEvent getWorkSound() {
        return Ic2Sounds.EXTRACTOR_LOOP.get();
    }
}
