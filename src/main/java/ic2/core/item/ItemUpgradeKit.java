package ic2.core.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/** Used on an MFE (or MFE charge pad) replaces it in place with an MFSU, keeping energy, facing, redstone mode and items. */
public class ItemUpgradeKit extends Item {
    public ItemUpgradeKit(Properties properties) { super(properties); }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) {
        throw new UnsupportedOperationException("TODO");
    }
}
