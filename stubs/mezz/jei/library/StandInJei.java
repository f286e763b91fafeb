// Stand-in for JEI's runtime (mezz.jei.library): loads the @JeiPlugin classes, takes their categories, recipes and catalysts, and lays recipes out when a page is shown. Nothing is drawn.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IFocusFactory;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.api.runtime.IRecipesGui;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.ModContainer;

public final class StandInJei implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiRuntime, IRecipesGui, IJeiHelpers, IGuiHelper, IFocusFactory {
    public static final StandInJei INSTANCE = new StandInJei();
    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    /** The slots of the recipes on the page last shown. */
    public final List<Slot> shown = new ArrayList<>();

    public record Slot(RecipeType<?> type, RecipeIngredientRole role, List<ItemStack> stacks) {}

    private record Focus<V>(RecipeIngredientRole role, IIngredientType<V> type, V ingredient) implements IFocus<V> {}

    private StandInJei() {}

    /** Loads JEI with the plugins among the mods' classes, as JEI does once the client has joined a world. */
    public static void load(List<Class<?>> classes) {
        new ModContainer("jei", null);
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> c : classes) {
            if (!c.isAnnotationPresent(JeiPlugin.class)) continue;
            try {
                plugins.add((IModPlugin) c.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't build JEI plugin " + c, e);
            }
        }
        // Only these four plugin hooks run, in JEI's order. Other registration hooks such as
        // registerItemSubtypes, registerIngredients or registerGuiHandlers are never called.
        for (IModPlugin p : plugins) p.registerCategories(INSTANCE);
        for (IModPlugin p : plugins) p.registerRecipes(INSTANCE);
        for (IModPlugin p : plugins) p.registerRecipeCatalysts(INSTANCE);
        for (IModPlugin p : plugins) p.onRuntimeAvailable(INSTANCE);
    }

    @Override public void addRecipeCategories(IRecipeCategory<?>... added) { for (IRecipeCategory<?> c : added) categories.put(c.getRecipeType(), c); }
    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public <T> void addRecipes(RecipeType<T> type, List<T> list) { recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(list); }
    @Override public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... types) { for (RecipeType<?> t : types) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(catalyst); }
    @Override public IRecipesGui getRecipesGui() { return this; }
    @Override public IGuiHelper getGuiHelper() { return this; }
    @Override public IFocusFactory getFocusFactory() { return this; }
    @Override public <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> type, V ingredient) { return new Focus<>(role, type, ingredient); }
    /**
     * Every drawable made here draws nothing.
     */
    @Override public mezz.jei.api.gui.drawable.IDrawable createDrawableItemLike(ItemLike item) { return (graphics, x, y) -> {}; }
    @Override public IDrawableStatic getRecipeArrow() { return (graphics, x, y) -> {}; }
    @Override public IDrawableStatic getRecipePlusSign() { return (graphics, x, y) -> {}; }

    /** Lays out every recipe of the types through their categories. */
    @Override
    public void showTypes(List<RecipeType<?>> types) {
        shown.clear();
        for (RecipeType<?> type : types) layout(type).forEach(shown::addAll);
    }

    /** Lays out the recipes whose slots in the focus's role hold the focus's item. */
    @Override
    public <V> void show(IFocus<V> focus) {
        Focus<V> f = (Focus<V>) focus;
        shown.clear();
        for (RecipeType<?> type : categories.keySet()) {
            for (List<Slot> recipe : layout(type))
                if (recipe.stream().anyMatch(s -> s.role == f.role && f.ingredient instanceof ItemStack wanted && s.stacks.stream().anyMatch(st -> ItemStack.isSameItem(st, wanted)))) shown.addAll(recipe);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<List<Slot>> layout(RecipeType<T> type) {
        IRecipeCategory<T> category = (IRecipeCategory<T>) categories.get(type);
        if (category == null) throw new IllegalArgumentException("No JEI category " + type.getUid());
        List<List<Slot>> laidOut = new ArrayList<>();
        for (Object recipe : recipes.getOrDefault(type, List.of())) {
            List<Slot> slots = new ArrayList<>();
            laidOut.add(slots);
            IRecipeLayoutBuilder builder = (role, x, y) -> {
                Slot slot = new Slot(type, role, new ArrayList<>());
                slots.add(slot);
                return new SlotBuilder(slot);
            };
            // setRecipe always gets an empty focus group, even when called from show, while JEI
            // passes the focuses the page was opened with.
            category.setRecipe(builder, (T) recipe, new IFocusGroup() {});
        }
        return laidOut;
    }

    private record SlotBuilder(Slot slot) implements IRecipeSlotBuilder {
        @Override public IRecipeSlotBuilder addItemStack(ItemStack stack) { slot.stacks.add(stack); return this; }
        @Override public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) { slot.stacks.addAll(stacks); return this; }
        /**
         * The fluid is dropped, so fluid slots stay empty in shown.
         */
        @Override public IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount) { return this; }
        @Override public IRecipeSlotBuilder setStandardSlotBackground() { return this; }
        @Override public IRecipeSlotBuilder setOutputSlotBackground() { return this; }
    }
}
