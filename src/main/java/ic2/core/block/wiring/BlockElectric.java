/*
 * Block whose state-dependent behaviour is read from a TileEntityElectricBlock at its position.
 * Placement picks a facing from the player's pitch, and placing from an item restores that item's
 * stored energy. Redstone queries check the block entity each time: a direct signal of 15 or 0
 * comes from isEmittingRedstone, and a comparator level from 0 to 15 comes from stored against
 * maximum energy.
 */
package ic2.core.block.wiring;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.TileEntityBlock;
import ic2.core.ref.Ic2Components;
import ic2.core.util.Util;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlockElectric extends BlockTileEntity {
    public BlockElectric(Properties properties, Supplier<? extends BlockEntityType<? extends TileEntityBlock>> type) {
        super(properties, type);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Without a player, the block keeps facing UP.
        Direction facing = Direction.UP;
        if (ctx.getPlayer() != null) {
            // Pitch is rounded first, so 64.5 counts as 65 and gives UP. Positive pitch means
            // looking down, so a steep downward look gives UP, a steep upward look gives DOWN, and
            // anything between faces back toward the player.
            var pitch = Math.round(ctx.getPlayer().getXRot());
            if (pitch >= 65) {
                facing = Direction.UP;
            } else if (pitch <= -65) {
                facing = Direction.DOWN;
            } else {
                facing = ctx.getHorizontalDirection().getOpposite();
            }
        }
        return defaultBlockState().setValue(FACING, facing);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // This runs on the server only. Energy comes from the ENERGY component on the placed stack
        // and defaults to 0, so a stack without it yields an empty block entity.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof TileEntityElectricBlock te) {
            te.energy = stack.getOrDefault(Ic2Components.ENERGY.get(), 0d);
        }
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
        // Every side gets the same strength because the direction is ignored, and any other block
        // entity gives 0.
        return level.getBlockEntity(pos) instanceof TileEntityElectricBlock te && te.isEmittingRedstone() ? 15 : 0;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // Util.map receives the stored energy, the max storage and 15, and its result is rounded
        // to the nearest int; any other block entity gives 0.
        return level.getBlockEntity(pos) instanceof TileEntityElectricBlock te ? (int) Math.round(Util.map(te.energy, te.maxStorage, 15)) : 0;
    }
}
