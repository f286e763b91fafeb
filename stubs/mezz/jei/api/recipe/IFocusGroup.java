// Stand-in for mezz.jei.api.recipe.IFocusGroup (JEI 19): the focuses a recipe is shown for (not read here).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
