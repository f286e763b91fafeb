/*
 * JEI recipe category that renders one machine recipe: one input slot that cycles through all
 * accepted input stacks, an arrow, a row of output slots and, when the machine descriptor has an
 * extra value, a translated text line below. The machine descriptor supplies the recipe type,
 * title and icon block, so one class serves every machine.
 */
package ic2.core.jei;

import java.util.List;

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

public class MachineCategory implements IRecipeCategory<MachineCategory.Recipe> {

    /**
     * All inputs are alternatives shown in a single slot, while each output gets its own slot;
     * extra is only used as the argument of the optional label.
     */
    public record Recipe(List<ItemStack> inputs, List<ItemStack> outputs, int extra) {}

    private final IC2JeiPlugin.Machine machine;
    private final IDrawable icon;
    private final IDrawableStatic arrow;

    public MachineCategory(IGuiHelper gui, IC2JeiPlugin.Machine machine) {
        this.machine = machine;
        this.icon = gui.createDrawableItemLike(machine.block().get());
        this.arrow = gui.getRecipeArrow();
    }

    @Override
    public RecipeType<Recipe> getRecipeType() { return machine.type(); }

    @Override
    public Component getTitle() { return machine.title(); }

    @Override
    public IDrawable getIcon() { return icon; }

    @Override
    public int getWidth() { return 130; }

    /**
     * 26 fits a single slot row; 38 adds room for the label drawn at y=28, so this must use the
     * same null check as draw.
     */
    @Override
    public int getHeight() { return machine.extra() == null ? 26 : 38; }

    @Override
    public void setRecipe(IRecipeLayoutBuilder b, Recipe r, IFocusGroup focuses) {
        // addItemStacks puts every input into one slot, which JEI cycles through rather than
        // showing side by side.
        b.addInputSlot(4, 5).setStandardSlotBackground().addItemStacks(r.inputs());
        for (int i = 0; i < r.outputs().size(); i++) {
            // Output slots start at x=56 and step 20 px, so two outputs sit at x=56 and x=76.
            b.addOutputSlot(56 + i * 20, 5).setOutputSlotBackground().addItemStack(r.outputs().get(i));
        }
    }

    @Override
    public void draw(Recipe r, IRecipeSlotsView slots, GuiGraphics g, double mx, double my) {
        // The arrow sits at x=25, between the input slot at x=4 and the first output at x=56.
        arrow.draw(g, 25, 4);
        if (machine.extra() != null) {
            // The machine's label key is formatted with the recipe's extra value and drawn in dark
            // grey with no shadow.
            g.drawString(Minecraft.getInstance().font,
                    Component.translatable(machine.extraLabel(), r.extra()), 4, 28, 0xFF404040, false);
        }
    }
}
