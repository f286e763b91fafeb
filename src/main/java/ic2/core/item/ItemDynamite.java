package ic2.core.item;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Dynamite stick: thrown (also by dispensers) or placed as a BlockDynamite. */
public class ItemDynamite extends Item implements ProjectileItem {
    public final boolean sticky;

    public ItemDynamite(Item.Properties properties, boolean sticky) {
        super(properties.stacksTo(16));
        this.sticky = sticky;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction) {
        throw new UnsupportedOperationException("TODO");
    }
}
