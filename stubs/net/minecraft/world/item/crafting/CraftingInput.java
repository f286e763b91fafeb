// Stand-in for net.minecraft.world.item.crafting.CraftingInput (Minecraft 1.21.1).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class CraftingInput implements RecipeInput {
    private final int width, height, ingredientCount;
    private final List<ItemStack> items;

    private CraftingInput(int width, int height, List<ItemStack> items) {
        this.width = width; this.height = height; this.items = items;
        ingredientCount = (int) items.stream().filter(s -> !s.isEmpty()).count();
    }

    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        int minX = width, maxX = -1, minY = height, maxY = -1;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (!items.get(x + y * width).isEmpty()) { minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y); }
        List<ItemStack> list = new ArrayList<>();
        if (maxX < 0) return new CraftingInput(0, 0, list);
        for (int y = minY; y <= maxY; y++) for (int x = minX; x <= maxX; x++) list.add(items.get(x + y * width));
        return new CraftingInput(maxX - minX + 1, maxY - minY + 1, list);
    }

    public ItemStack getItem(int x, int y) { return items.get(x + y * width); }
    public ItemStack getItem(int index) { return items.get(index); }
    public int size() { return items.size(); }
    public List<ItemStack> items() { return items; }
    public int width() { return width; }
    public int height() { return height; }
    public int ingredientCount() { return ingredientCount; }
}
