package ic2.api.recipe;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface IMachineRecipeManager {
    /** metadata may be null; outputs may be none. */
    void addRecipe(IRecipeInput input, CompoundTag metadata, ItemStack... outputs);

    /** The first recipe the stack fits (item and count), null if none; adjustInput takes the input amount off the stack. */
    RecipeOutput getOutputFor(ItemStack input, boolean adjustInput);

    /** In insertion order. */
    Map<IRecipeInput, RecipeOutput> getRecipes();
}
