// Stand-in for mezz.jei.api.ingredients.IIngredientType (JEI 19).
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
