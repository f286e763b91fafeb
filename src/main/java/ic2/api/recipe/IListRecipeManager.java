package ic2.api.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** A plain list of inputs, e.g. the recycler blacklist. */
public interface IListRecipeManager {
    void add(IRecipeInput input);

    boolean contains(ItemStack stack);

    List<IRecipeInput> getInputs();
}
