package ic2.core.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/** A brewing barrel; its content is the Ic2Components.BOOZE value (0 = empty). */
public class ItemBarrel extends Item {
    public ItemBarrel(Properties properties) { super(properties); }

    /** On a wooden scaffold: replaces it with a barrel holding this stack's content. */
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        throw new UnsupportedOperationException("TODO");
    }
}
