package ic2.core.item.tool;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/** Links teleporters (TileEntityTeleporter.setTarget). */
public class ItemFrequencyTransmitter extends Item {
    public ItemFrequencyTransmitter(Item.Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        throw new UnsupportedOperationException("TODO");
    }
}
