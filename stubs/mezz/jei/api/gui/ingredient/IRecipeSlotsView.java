// Stand-in for mezz.jei.api.gui.ingredient.IRecipeSlotsView (JEI 19).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
