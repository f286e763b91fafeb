// Stand-in for mezz.jei.api.constants.RecipeTypes (JEI 19).
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.vanilla.IJeiFuelingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmeltingRecipe;

public final class RecipeTypes {
    public static final RecipeType<RecipeHolder<SmeltingRecipe>> SMELTING = holder("smelting");
    public static final RecipeType<IJeiFuelingRecipe> FUELING = RecipeType.create("minecraft", "fuel", IJeiFuelingRecipe.class);

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <R extends Recipe<?>> RecipeType<RecipeHolder<R>> holder(String path) { return (RecipeType) RecipeType.create("minecraft", path, RecipeHolder.class); }
}
