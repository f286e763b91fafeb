// Stand-in for mezz.jei.api.recipe.vanilla.IJeiFuelingRecipe (JEI 19).
package mezz.jei.api.recipe.vanilla;

public interface IJeiFuelingRecipe {
}
