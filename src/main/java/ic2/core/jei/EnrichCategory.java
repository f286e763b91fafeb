/*
 * Shows fluid enrichment recipes in JEI, where an input fluid and an item additive give an output
 * fluid, under the canner block's icon and title. It uses the same three-slot row and the same
 * plus and arrow layout as the solid canning category. The constructor builds the drawables once.
 * JEI calls setRecipe to fill the slots from a Recipe record and draw to paint the plus and arrow.
 * Fluids go into slots as fluid plus amount, and items go in as stacks.
 */
package ic2.core.jei;

import ic2.core.ref.Ic2Blocks;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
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
import net.neoforged.neoforge.fluids.FluidStack;

public class EnrichCategory implements IRecipeCategory<EnrichCategory.Recipe> {

    /**
     * The fluids are single stacks, while the additive is a list so its slot can cycle through
     * alternatives.
     */
    public record Recipe(FluidStack fluid, List<ItemStack> additive, FluidStack output) {}

    /**
     * This is a different type key from solid canning, so the two recipe kinds list apart even
     * though both use canner blocks.
     */
    public static final RecipeType<Recipe> TYPE = RecipeType.create("ic2", "fluid_enrichment", Recipe.class);

    private final IDrawable icon;
    private final IDrawableStatic arrow;
    private final IDrawableStatic plus;

    public EnrichCategory(IGuiHelper gui) {
        this.icon = gui.createDrawableItemLike(Ic2Blocks.CANNER.get());
        this.arrow = gui.getRecipeArrow();
        this.plus = gui.getRecipePlusSign();
    }

    @Override
    public RecipeType<Recipe> getRecipeType() { return TYPE; }

    @Override
    public Component getTitle() { return Component.translatable("block.ic2.canner"); }

    @Override
    public IDrawable getIcon() { return this.icon; }

    @Override
    public int getWidth() { return 110; }

    @Override
    public int getHeight() { return 26; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder b, Recipe r, IFocusGroup focuses) {
        // an empty input fluid leaves the first slot blank
        IRecipeSlotBuilder in = b.addInputSlot(4, 5).setStandardSlotBackground();
        if (!r.fluid().isEmpty()) {
            // The fluid and its amount are passed separately, so the slot shows that exact
            // quantity.
            in.addFluidStack(r.fluid().getFluid(), r.fluid().getAmount());
        }
        b.addInputSlot(36, 5).setStandardSlotBackground().addItemStacks(r.additive());
        // The output slot gets the result fluid and amount in the same way as the input slot.
        b.addOutputSlot(88, 5).setOutputSlotBackground()
            .addFluidStack(r.output().getFluid(), r.output().getAmount());
    }

    @Override
    public void draw(Recipe r, IRecipeSlotsView slots, GuiGraphics g, double mx, double my) {
        // The coordinates match the solid canning category, so both screens line up the same way.
        this.plus.draw(g, 24, 8);
        this.arrow.draw(g, 58, 4);
    }

}
