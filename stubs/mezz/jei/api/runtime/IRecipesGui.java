// Stand-in for mezz.jei.api.runtime.IRecipesGui (JEI 19).
package mezz.jei.api.runtime;

import java.util.List;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.RecipeType;

public interface IRecipesGui {
    <V> void show(IFocus<V> focus);
    void showTypes(List<RecipeType<?>> types);
}
