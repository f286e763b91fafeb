// Stand-in for mezz.jei.api.runtime.IJeiRuntime (JEI 19).
package mezz.jei.api.runtime;

import mezz.jei.api.helpers.IJeiHelpers;

public interface IJeiRuntime {
    IRecipesGui getRecipesGui();
    IJeiHelpers getJeiHelpers();
}
