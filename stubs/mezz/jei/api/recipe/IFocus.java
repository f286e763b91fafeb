// Stand-in for mezz.jei.api.recipe.IFocus (JEI 19).
package mezz.jei.api.recipe;

public interface IFocus<V> {
}
