// Stand-in for mezz.jei.api.gui.ingredient.IRecipeSlotsView (JEI 19): the laid-out slots handed to a category's draw (not read here).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
