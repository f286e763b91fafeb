// Stand-in for mezz.jei.api.ingredients.IIngredientType (JEI 19): a kind of ingredient (item stacks, fluids).
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    String getUid();
    Class<? extends T> getIngredientClass();
}
