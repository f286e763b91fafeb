package ic2.api.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** One recipe ingredient: which items fit (counts aside) and how many are used. */
public interface IRecipeInput {
    boolean matches(ItemStack stack);

    int getAmount();

    /** Every accepted item, one stack each; callers set the count. */
    List<ItemStack> getInputs();
}
