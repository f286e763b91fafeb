package ic2.core.item.boat;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Places an IC2 boat on water; type null (broken rubber boat) places nothing. */
public class ItemIC2Boat extends Item {
    protected final Supplier<EntityType<EntityIC2Boat>> type;

    public ItemIC2Boat(Item.Properties properties, Supplier<EntityType<EntityIC2Boat>> type) {
        super(properties.stacksTo(1));
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        throw new UnsupportedOperationException("TODO");
    }
}
