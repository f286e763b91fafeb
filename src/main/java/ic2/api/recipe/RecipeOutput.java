package ic2.api.recipe;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Result stacks of a recipe plus optional metadata (heat, fluid, hardness, amplification ...). */
public final class RecipeOutput {
    public final List<ItemStack> items;
    public final CompoundTag metadata;

    public RecipeOutput(CompoundTag metadata, ItemStack... items) {
        this.metadata = metadata;
        this.items = List.of(items);
    }

    @Override
    public String toString() {
        return "RecipeOutput" + items + (metadata == null ? "" : metadata.toString());
    }
}
