package ic2.core.item.tool;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

/** Wrench: rotates and dismantles IC2 machines through the TileEntityBlock wrench hooks. */
public class ItemToolWrench extends Item {
    public ItemToolWrench(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) {
        throw new UnsupportedOperationException("TODO");
    }
}
