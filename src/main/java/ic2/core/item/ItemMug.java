package ic2.core.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

public class ItemMug extends Item {
    public ItemMug(Properties properties) { super(properties); }

    /** At a barrel's tap: one mug becomes a mug of the barrel's brew (one litre drawn). */
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        throw new UnsupportedOperationException("TODO");
    }
}
