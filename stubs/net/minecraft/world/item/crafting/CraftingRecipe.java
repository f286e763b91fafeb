// Stand-in for net.minecraft.world.item.crafting.CraftingRecipe (Minecraft 1.21.1).
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    default RecipeType<?> getType() { return RecipeType.CRAFTING; }
}
