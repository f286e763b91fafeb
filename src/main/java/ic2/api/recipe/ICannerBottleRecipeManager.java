package ic2.api.recipe;

import java.util.Map;

import net.minecraft.world.item.ItemStack;

/** Solid canning: container + fill → output. */
public interface ICannerBottleRecipeManager {
    record Input(IRecipeInput container, IRecipeInput fill) {
    }

    void addRecipe(IRecipeInput container, IRecipeInput fill, ItemStack output);

    /** In insertion order. */
    Map<Input, RecipeOutput> getRecipes();

    /** null if no recipe fits; acceptTest matches with either stack empty and ignores counts; adjustInput shrinks both stacks. */
    RecipeOutput getOutputFor(ItemStack container, ItemStack fill, boolean adjustInput, boolean acceptTest);
}
