package ic2.api.recipe;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/** Fluid enrichment: fluid + additive → fluid. */
public interface ICannerEnrichRecipeManager {
    record Input(FluidStack fluid, IRecipeInput additive) {
    }

    void addRecipe(FluidStack fluid, IRecipeInput additive, FluidStack output);

    Map<Input, FluidStack> getRecipes();

    /** The output fluid travels in metadata as "fluid" (registry id) and "amount"; null if no recipe fits. */
    RecipeOutput getOutputFor(FluidStack fluid, ItemStack additive, boolean adjustInput, boolean acceptTest);
}
