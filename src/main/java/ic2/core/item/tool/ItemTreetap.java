/*
 * Taps resin from rubber wood and fits treetaps onto barrels. useOn tries attemptExtract first on
 * a clicked rubber wood block and wears the tap by one on success. Otherwise it mounts the tap on
 * a free horizontal barrel side, using up one item. attemptExtract takes a drops list, so a caller
 * can collect the resin instead of having it spawned.
 */
package ic2.core.item.tool;

import ic2.core.block.misc.TileEntityBarrel;
import ic2.core.block.rubber.BlockRubWood;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Treetap: taps resin from wet rubber wood holes; fits onto a barrel side. */
public class ItemTreetap extends Item {
    public ItemTreetap(Item.Properties properties) {
        super(properties);
    }

    /** A wet hole facing side gives 1-3 resin (into drops, else out of that side), dries and ticks until wet again. */
    public static boolean attemptExtract(Player player, Level level, BlockPos pos, Direction side, List<ItemStack> drops) {
        BlockState state = level.getBlockState(pos);
        // All three must hold: the block is rubber wood, its hole faces the clicked side, and the
        // hole is wet. Otherwise nothing changes and useOn passes.
        if (!state.is(Ic2Blocks.RUBBER_WOOD.get())
                || state.getValue(BlockRubWood.FACING) != side
                || state.getValue(BlockRubWood.HOLE) != BlockRubWood.Hole.wet) {
            return false;
        }
        // The client reports success without touching the world, so both sides agree on the result
        // while only the server changes blocks.
        if (level.isClientSide) {
            return true;
        }
        // Flag 3 updates neighbours and sends the change to clients.
        level.setBlock(pos, state.setValue(BlockRubWood.HOLE, BlockRubWood.Hole.dry), 3);
        level.scheduleTick(pos, state.getBlock(), 100);
        // nextInt(3) gives 0..2, so the yield is 1, 2 or 3 resin.
        ItemStack resin = new ItemStack(Ic2Items.get("resin"), 1 + level.random.nextInt(3));
        if (drops != null) {
            drops.add(resin);
        } else {
            // Spawns the resin in the block in front of the hole rather than inside the log.
            Block.popResource(level, pos.relative(side), resin);
        }
        return true;
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        Direction side = ctx.getClickedFace();
        Player player = ctx.getPlayer();
        ItemStack stack = ctx.getItemInHand();
        // Any rubber wood click ends here: a failed extraction returns PASS and never reaches the
        // barrel branch.
        if (level.getBlockState(pos).is(Ic2Blocks.RUBBER_WOOD.get())) {
            if (!attemptExtract(player, level, pos, side, null)) {
                return InteractionResult.PASS;
            }
            // Wear is applied only on the server and only when a player is present. Without a
            // player the tap takes no damage.
            if (!level.isClientSide && player != null) {
                stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(ctx.getHand()));
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // get3DDataValue gives 2..5 for horizontal faces and never 0, so treetapSide 0 can mean
        // that no tap is fitted yet.
        if (level.getBlockEntity(pos) instanceof TileEntityBarrel barrel
                && side.getAxis().isHorizontal()
                && barrel.treetapSide == 0) {
            if (!level.isClientSide) {
                barrel.setTreetapSide(side.get3DDataValue());
                stack.consume(1, player);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return InteractionResult.PASS;
    }
}
