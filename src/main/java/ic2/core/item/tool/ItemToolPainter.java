package ic2.core.item.tool;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/** Painter of one dye colour: posts PaintEvent (colour 15 - dye id), recolours wool; one durability per paint. */
public class ItemToolPainter extends Item {
    public final DyeColor color;

    public ItemToolPainter(Item.Properties properties, DyeColor color) {
        super(properties.durability(32));
        this.color = color;
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) {
        throw new UnsupportedOperationException("TODO");
    }
}
