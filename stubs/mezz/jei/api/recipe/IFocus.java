// Stand-in for mezz.jei.api.recipe.IFocus (JEI 19): an ingredient looked up in a role.
package mezz.jei.api.recipe;

public interface IFocus<V> {
}
