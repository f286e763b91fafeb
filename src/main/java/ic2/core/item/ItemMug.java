/*
 * Fills empty mugs at a barrel's tap, and through emptied turns finished drinks back into empty
 * mugs. ItemBooze and ItemMugCoffee call emptied when a drink is done.
 */
package ic2.core.item;

import ic2.core.block.misc.TileEntityBarrel;
import ic2.core.ref.Ic2Items;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

public class ItemMug extends Item {
    public ItemMug(Properties properties) {
        super(properties);
    }

    /** At a barrel's tap: one mug becomes a mug of the barrel's brew (one litre drawn). */
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        // Only the face whose 3D data value equals treetapSide counts. 0 means no tap, so the
        // underside, whose value is 0, can never be the tap face.
        if (!(ctx.getLevel().getBlockEntity(ctx.getClickedPos()) instanceof TileEntityBarrel barrel) || barrel.isEmpty()
            || barrel.treetapSide == 0 || ctx.getClickedFace().get3DDataValue() != barrel.treetapSide) {
            return InteractionResult.PASS;
        }
        if (!ctx.getLevel().isClientSide) {
            ItemStack booze = ItemBooze.of(barrel.drawLitre());
            Player player = ctx.getPlayer();
            ctx.getItemInHand().shrink(1);
            // If that was the last mug, the brew takes over its hand slot; otherwise the brew is
            // put elsewhere in the inventory.
            if (ctx.getItemInHand().isEmpty()) {
                player.setItemInHand(ctx.getHand(), booze);
            } else {
                player.getInventory().placeItemBackInInventory(booze);
            }
        }
        return InteractionResult.sidedSuccess(ctx.getLevel().isClientSide);
    }

    /** One drink of stack is gone: its empty mug takes its place, or goes into the drinker's inventory. */
    static ItemStack emptied(ItemStack stack, LivingEntity entity) {
        stack.shrink(1);
        ItemStack mug = new ItemStack(Ic2Items.EMPTY_MUG.get());
        // When the drink was the last of its stack, the returned mug becomes the hand's item. With
        // a larger stack, a non-player drinker gets no mug.
        if (stack.isEmpty()) {
            return mug;
        }
        if (entity instanceof Player player) {
            player.getInventory().placeItemBackInInventory(mug);
        }
        return stack;
    }
}
