// Stand-in for mezz.jei.api.recipe.IFocusGroup (JEI 19).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
