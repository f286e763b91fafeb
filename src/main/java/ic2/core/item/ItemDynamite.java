/*
 * Lets a dynamite stick leave the hand in three ways. use throws an EntityDynamite from the
 * player's eyes, and useOn places an Ic2Blocks.DYNAMITE block facing the clicked face.
 * asProjectile builds an unowned entity at a given position for a caller that launches it. The
 * sticky flag goes to every entity made here.
 */
package ic2.core.item;

import ic2.core.block.explosive.BlockDynamite;
import ic2.core.block.explosive.EntityDynamite;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.state.BlockState;

/** Dynamite stick: thrown (also by dispensers) or placed as a BlockDynamite. */
public class ItemDynamite extends Item implements ProjectileItem {
    /**
     * Passed to each EntityDynamite built here; the placed block state does not carry it.
     */
    public final boolean sticky;

    public ItemDynamite(Item.Properties properties, boolean sticky) {
        super(properties.stacksTo(16));
        this.sticky = sticky;
    }

    /** Throws a lit stick where the player looks. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            // Spawned slightly below eye height and owned by the player, then aimed along the
            // player's pitch and yaw at speed 1.0 with spread 1.0.
            EntityDynamite dynamite = new EntityDynamite(level, player.getX(), player.getEyeY() - 0.1, player.getZ(), this.sticky);
            dynamite.setOwner(player);
            dynamite.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.0F, 1.0F);
            level.addFreshEntity(dynamite);
        }
        // Taken on both sides, so the client's count matches at once.
        stack.consume(1, player);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    /** Places a stick against the clicked face: standing on top of a block, hanging on its sides. */
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        Direction side = ctx.getClickedFace();
        // The stick goes into the block next to the clicked face, e.g. clicking the top of a block
        // at y 64 places it at y 65.
        BlockPos pos = ctx.getClickedPos().relative(side);
        if (side == Direction.DOWN || !level.getBlockState(pos).canBeReplaced()) {
            return InteractionResult.PASS;
        }
        BlockState state = Ic2Blocks.DYNAMITE.get().defaultBlockState().setValue(BlockDynamite.FACING, side);
        // FACING is set before this check, so canSurvive tests the support on the side the stick
        // leans against.
        if (!state.canSurvive(level, pos)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide) {
            level.setBlock(pos, state, 3);
            ctx.getItemInHand().consume(1, ctx.getPlayer());
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public Projectile asProjectile(Level level, Position pos, ItemStack stack, Direction direction) {
        return new EntityDynamite(level, pos.x(), pos.y(), pos.z(), this.sticky);
    }
}
