/*
 * Ingredient matching any stack of one item and needing amount of it.
 */
package ic2.api.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Matches one item, whatever its components. */
public class RecipeInputItemStack implements IRecipeInput {
    public final ItemStack input;
    public final int amount;

    public RecipeInputItemStack(ItemStack stack) {
        // Amount comes from the stack's count, so a stack of 4 asks for 4.
        this(stack, stack.getCount());
    }

    public RecipeInputItemStack(ItemStack stack, int amount) {
        // The template is a separate one-item copy, so later changes to the caller's stack don't
        // reach it.
        this.input = stack.copyWithCount(1);
        this.amount = amount;
    }

    @Override
    public boolean matches(ItemStack stack) {
        // Only the item is compared, so components and count never block a match.
        return !stack.isEmpty() && stack.is(input.getItem());
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public List<ItemStack> getInputs() {
        return List.of(input.copy());
    }

    @Override
    public String toString() {
        return amount + "x" + input.getItem();
    }
}
