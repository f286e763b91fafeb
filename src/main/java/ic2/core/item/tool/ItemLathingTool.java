package ic2.core.item.tool;

import net.minecraft.world.item.Item;

/** Lathe cutting tool: one durability per cut, breaks after 50. */
public class ItemLathingTool extends Item {
    public ItemLathingTool(Item.Properties properties) {
        super(properties.durability(50).setNoRepair());
    }
}
