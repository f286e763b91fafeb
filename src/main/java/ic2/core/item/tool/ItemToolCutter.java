package ic2.core.item.tool;

import net.minecraft.world.item.Item;

/** Insulation cutter: a crafting tool (60 uses). */
public class ItemToolCutter extends ItemCraftingTool {
    public ItemToolCutter(Item.Properties properties) {
        super(properties);
    }
}
