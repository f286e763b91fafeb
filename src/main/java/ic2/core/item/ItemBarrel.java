/*
 * Turns the barrel item into a placed barrel block when used on an IC2 scaffold, and carries the
 * brew value from the stack into the new block entity.
 */
package ic2.core.item;

import ic2.core.block.misc.TileEntityBarrel;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Components;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A brewing barrel; its content is the Ic2Components.BOOZE value (0 = empty). */
public class ItemBarrel extends Item {
    public ItemBarrel(Properties properties) {
        super(properties);
    }

    /** On a wooden scaffold: replaces it with a barrel holding this stack's content. */
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        if (!level.getBlockState(pos).is(Ic2Blocks.SCAFFOLD.get())) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            // Flag 3 updates neighbours and sends the change to clients; the block entity is
            // looked up only after this, because setBlock is what creates it.
            level.setBlock(pos, Ic2Blocks.BARREL.get().defaultBlockState(), 3);
            if (level.getBlockEntity(pos) instanceof TileEntityBarrel barrel) {
                barrel.set(ctx.getItemInHand().getOrDefault(Ic2Components.BOOZE.get(), 0));
            }
            // Taken on the server only and with no creative-mode check, so creative players lose
            // the item too.
            ctx.getItemInHand().shrink(1);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
