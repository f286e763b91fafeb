/*
 * Shows solid canning recipes in JEI, where a container item and a fill item combine into one
 * output item. The constructor builds the icon, arrow and plus drawables once from the GUI helper.
 * JEI then calls setRecipe to place the three slots and draw to paint the plus and arrow between
 * them. Each recipe is a plain Recipe record, registered under TYPE.
 */
package ic2.core.jei;

import ic2.core.ref.Ic2Blocks;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class CannerCategory implements IRecipeCategory<CannerCategory.Recipe> {

    /**
     * The two inputs are lists, so a slot can cycle through alternative stacks. The output is one
     * fixed stack.
     */
    public record Recipe(List<ItemStack> container, List<ItemStack> fill, ItemStack output) {}

    /**
     * Recipes must be registered under this same ic2:solid_canning type to show up in this
     * category.
     */
    public static final RecipeType<Recipe> TYPE = RecipeType.create("ic2", "solid_canning", Recipe.class);

    private final IDrawable icon;
    private final IDrawableStatic arrow;
    private final IDrawableStatic plus;

    public CannerCategory(IGuiHelper gui) {
        this.icon = gui.createDrawableItemLike(Ic2Blocks.SOLID_CANNER.get());
        this.arrow = gui.getRecipeArrow();
        this.plus = gui.getRecipePlusSign();
    }

    @Override
    public RecipeType<Recipe> getRecipeType() { return TYPE; }

    @Override
    public Component getTitle() { return Component.translatable("block.ic2.solid_canner"); }

    @Override
    public IDrawable getIcon() { return this.icon; }

    /**
     * The output slot starts at x 88, and the drawn arrow and plus sit in the gaps between slots,
     * so the width must leave room past 88.
     */
    @Override
    public int getWidth() { return 110; }

    @Override
    public int getHeight() { return 26; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder b, Recipe r, IFocusGroup focuses) {
        // All three slots share y 5 so they line up in one row inside the 26 pixel height.
        b.addInputSlot(4, 5).setStandardSlotBackground().addItemStacks(r.container());
        b.addInputSlot(36, 5).setStandardSlotBackground().addItemStacks(r.fill());
        b.addOutputSlot(88, 5).setOutputSlotBackground().addItemStack(r.output());
    }

    @Override
    public void draw(Recipe r, IRecipeSlotsView slots, GuiGraphics g, double mx, double my) {
        // The plus at x 24 lies between the container slot at x 4 and the fill slot at x 36. The
        // arrow at x 58 lies between the fill slot and the output at x 88.
        this.plus.draw(g, 24, 8);
        this.arrow.draw(g, 58, 4);
    }

}
