/*
 * Lookups scan the map from the oldest recipe and can take that recipe's amount off the caller's
 * stack in place.
 */
package ic2.core;

import ic2.api.recipe.IMachineRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.RecipeOutput;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Machine recipes in insertion order; the first recipe the stack fits wins. */
public class BasicMachineRecipeManager implements IMachineRecipeManager {
    /**
     * Keys are the input objects themselves; neither shown input class defines equals, so
     * re-adding the same object replaces its output in place while an equal-looking new input adds
     * a second recipe.
     */
    private final Map<IRecipeInput, RecipeOutput> recipes = new LinkedHashMap<>();

    @Override
    public void addRecipe(IRecipeInput input, CompoundTag metadata, ItemStack... outputs) {
        recipes.put(input, new RecipeOutput(metadata, outputs));
    }

    @Override
    public RecipeOutput getOutputFor(ItemStack input, boolean adjustInput) {
        if (input.isEmpty()) return null;
        for (Map.Entry<IRecipeInput, RecipeOutput> e : recipes.entrySet()) {
            IRecipeInput in = e.getKey();
            // A stack of 2 skips a recipe needing 3 and the scan goes on to later ones.
            if (in.matches(input) && input.getCount() >= in.getAmount()) {
                if (adjustInput) input.shrink(in.getAmount());
                return e.getValue();
            }
        }
        return null;
    }

    @Override
    public Map<IRecipeInput, RecipeOutput> getRecipes() {
        // Read-only view backed by the map, so later additions show through.
        return Collections.unmodifiableMap(recipes);
    }
}
