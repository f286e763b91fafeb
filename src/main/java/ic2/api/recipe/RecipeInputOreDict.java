/*
 * Ingredient matching any item in an item tag and needing amount of them.
 */
package ic2.api.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Matches every item of an item tag; the tag is read when matched or listed, never at creation. */
public class RecipeInputOreDict implements IRecipeInput {
    public final TagKey<Item> tag;
    public final int amount;

    /**
     * Nothing is resolved or checked here, so an unknown tag or a zero amount is accepted.
     */
    public RecipeInputOreDict(TagKey<Item> tag, int amount) {
        this.tag = tag;
        this.amount = amount;
    }

    @Override
    public boolean matches(ItemStack stack) {
        return stack.is(tag);
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public List<ItemStack> getInputs() {
        List<ItemStack> ret = new ArrayList<>();
        // An unbound tag gives an empty list; otherwise one single-item stack per tagged item.
        for (Holder<Item> item : BuiltInRegistries.ITEM.getTagOrEmpty(tag))
            ret.add(new ItemStack(item.value()));
        return ret;
    }

    @Override
    public String toString() {
        // Amount 2 of tag c:ingots/copper prints as 2x#c:ingots/copper.
        return amount + "x#" + tag.location();
    }
}
