// Stand-in for mezz.jei.api.recipe.RecipeIngredientRole (JEI 19).
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT
}
