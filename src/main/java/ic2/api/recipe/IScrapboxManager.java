package ic2.api.recipe;

import java.util.Map;

import net.minecraft.world.item.ItemStack;

public interface IScrapboxManager {
    /** chance is a relative weight among all drops. */
    void addDrop(ItemStack drop, float chance);

    Map<ItemStack, Float> getDrops();
}
