/*
 * JEI category that shows scrap box drops, one recipe per drop: the scrap box in the input slot,
 * the drop in the output slot and its chance as a percentage to the right. TYPE is static so the
 * plugin can refer to it when registering and supplying recipes.
 */
package ic2.core.jei;

import ic2.core.ref.Ic2Items;

import java.util.Locale;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ScrapboxCategory implements IRecipeCategory<ScrapboxCategory.Recipe> {

    /**
     * chance is read as a fraction; draw multiplies it by 100, so 0.05 is shown as "5.00%".
     */
    public record Recipe(ItemStack drop, float chance) {}

    public static final RecipeType<Recipe> TYPE = RecipeType.create("ic2", "scrap_box", Recipe.class);

    private final IDrawable icon;
    private final IDrawableStatic arrow;

    public ScrapboxCategory(IGuiHelper gui) {
        this.icon = gui.createDrawableItemLike(Ic2Items.SCRAP_BOX.get());
        this.arrow = gui.getRecipeArrow();
    }

    @Override
    public RecipeType<Recipe> getRecipeType() { return TYPE; }

    @Override
    public Component getTitle() { return Component.translatable("item.ic2.scrap_box"); }

    @Override
    public IDrawable getIcon() { return icon; }

    @Override
    public int getWidth() { return 130; }

    @Override
    public int getHeight() { return 26; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder b, Recipe r, IFocusGroup focuses) {
        // The input is always a fresh scrap box stack, because the recipe record carries only the
        // drop and its chance.
        b.addInputSlot(4, 5).setStandardSlotBackground()
                .addItemStack(new ItemStack(Ic2Items.SCRAP_BOX.get()));
        b.addOutputSlot(56, 5).setOutputSlotBackground().addItemStack(r.drop());
    }

    @Override
    public void draw(Recipe r, IRecipeSlotsView slots, GuiGraphics g, double mx, double my) {
        arrow.draw(g, 25, 4);
        // Locale.ROOT keeps the dot as the decimal separator in every locale, and "%%" prints a
        // literal percent sign; a chance of 0.125 is shown as "12.50%" at x=80, right of the
        // output slot.
        g.drawString(Minecraft.getInstance().font,
                String.format(Locale.ROOT, "%.2f%%", r.chance() * 100f), 80, 9, 0xFF404040, false);
    }
}
