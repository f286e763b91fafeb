// Stand-in for mezz.jei.api.registration.IRecipeCatalystRegistration (JEI 19).
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public interface IRecipeCatalystRegistration {
    void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types);

    default void addRecipeCatalyst(ItemLike catalyst, RecipeType<?>... types) { addRecipeCatalyst(new ItemStack(catalyst), types); }
}
