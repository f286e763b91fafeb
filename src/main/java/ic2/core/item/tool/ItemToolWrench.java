/*
 * Rotates or removes machines built on TileEntityBlock, asking the block entity whether each
 * action is allowed. Electric wrenches need and spend 100 EU per action; other wrenches lose one
 * durability. Rotation is tried first, and removal is reached only when the machine refuses the
 * requested facing. Removal on the server drops the block's loot, with the machine's own item kept
 * or withheld by its wrench drop rate.
 */
package ic2.core.item.tool;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.block.TileEntityBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Wrench: rotates and dismantles IC2 machines through the TileEntityBlock wrench hooks. */
public class ItemToolWrench extends Item {
    private static final int ENERGY_PER_USE = 100;

    public ItemToolWrench(Item.Properties properties) {
        super(properties);
    }

    // Turns the machine to the clicked face (the opposite when sneaking), or dismantles one already facing it.
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) {
        Player player = ctx.getPlayer();
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        if (player == null || !(level.getBlockEntity(pos) instanceof TileEntityBlock te) || !canUse(stack)) {
            return InteractionResult.PASS;
        }
        // e.g. clicking the north face while sneaking asks for south.
        Direction side = player.isShiftKeyDown() ? ctx.getClickedFace().getOpposite() : ctx.getClickedFace();
        if (te.wrenchCanSetFacing(player, side)) {
            if (!level.isClientSide) {
                te.setFacing(side);
                damage(stack, player, ctx);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        if (!te.wrenchCanRemove(player)) {
            return InteractionResult.PASS;
        }
        if (level instanceof ServerLevel serverLevel) {
            BlockState state = level.getBlockState(pos);
            Item self = state.getBlock().asItem();
            // Drops are gathered before removeBlock, while the block entity passed to getDrops is
            // still in place.
            List<ItemStack> drops = new ArrayList<>(Block.getDrops(state, serverLevel, pos, te, player, stack));
            // e.g. a drop rate of 0.8 keeps the machine item about four times in five; otherwise
            // every copy of it is stripped, and when kept but missing from the loot, one is put
            // first.
            if (level.random.nextFloat() > te.getWrenchDropRate()) {
                drops.removeIf(drop -> drop.is(self));
            } else if (drops.stream().noneMatch(drop -> drop.is(self))) {
                drops.add(0, new ItemStack(self));
            }
            level.removeBlock(pos, false);
            for (ItemStack drop : drops) {
                Block.popResource(level, pos, drop);
            }
            damage(stack, player, ctx);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    private static boolean canUse(ItemStack stack) {
        // Non-electric wrenches are always usable; electric ones need 100 EU stored.
        return !(stack.getItem() instanceof IElectricItem) || ElectricItem.manager.canUse(stack, ENERGY_PER_USE);
    }

    private static void damage(ItemStack stack, Player player, UseOnContext ctx) {
        if (stack.getItem() instanceof IElectricItem) {
            ElectricItem.manager.use(stack, ENERGY_PER_USE, player);
        } else {
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(ctx.getHand()));
        }
    }
}
