// Stand-in for mezz.jei.api.recipe.vanilla.IJeiFuelingRecipe (JEI 19): a furnace fuel entry (not read here).
package mezz.jei.api.recipe.vanilla;

public interface IJeiFuelingRecipe {
}
