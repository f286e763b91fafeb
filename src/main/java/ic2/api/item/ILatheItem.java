package ic2.api.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** A turning blank: five sections, each with a width the lathe cuts down one unit at a time. */
public interface ILatheItem {
    int[] getCurrentState(ItemStack stack);

    void setState(ItemStack stack, int position, int value);

    /** Full (uncut) width of a section. */
    int getWidth(ItemStack stack);

    /** 256×256 texture drawn per section at u = position × 24. */
    ResourceLocation getTexture(ItemStack stack);

    /** By-product of one cut at position. */
    ItemStack getOutputItem(ItemStack stack, int position);

    default float getOutputChance(ItemStack stack, int position) {
        return 1.0F;
    }
}
