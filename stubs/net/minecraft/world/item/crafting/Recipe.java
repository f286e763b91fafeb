// Stand-in for net.minecraft.world.item.crafting.Recipe (Minecraft 1.21.1): matches an input and assembles its result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);
    ItemStack assemble(T input, HolderLookup.Provider registries);
    boolean canCraftInDimensions(int width, int height);
    ItemStack getResultItem(HolderLookup.Provider registries);
    RecipeSerializer<?> getSerializer();
    RecipeType<?> getType();

    default NonNullList<ItemStack> getRemainingItems(T input) {
        NonNullList<ItemStack> list = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < list.size(); i++) if (input.getItem(i).hasCraftingRemainingItem()) list.set(i, input.getItem(i).getCraftingRemainingItem());
        return list;
    }
    default NonNullList<Ingredient> getIngredients() { return NonNullList.create(); }
}
