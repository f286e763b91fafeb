// Stand-in for mezz.jei.api.helpers.IJeiHelpers (JEI 19): access to the GUI helper and the focus factory.
package mezz.jei.api.helpers;

import mezz.jei.api.recipe.IFocusFactory;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
    IFocusFactory getFocusFactory();
}
