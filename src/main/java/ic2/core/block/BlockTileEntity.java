/*
 * Serves as the block for IC2 machines whose behaviour lives in a block entity of a supplied type.
 * Every state carries a six-way facing and an active flag, defaulting to north and false, and
 * placement turns the block toward the player. The block entity ticks on client and server.
 * Right-click turns a manual kinetic generator or opens the block entity's menu, and when another
 * block replaces this one, an inventory block entity's contents are dropped.
 */
package ic2.core.block;

import ic2.core.IHasGui;
import ic2.core.block.kineticgenerator.TileEntityKineticGenerators;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Block of an IC2 block entity ({@link TileEntityBlock}): facing (all six directions) and active flag in the state, the block
 * entity ticked on both sides, its GUI opened on use when it is an {@link IHasGui}, its inventory dropped when the block goes.
 */
public class BlockTileEntity extends BaseEntityBlock {

    /**
     * All six directions are allowed, though placement sets only horizontal ones.
     */
    public static final DirectionProperty FACING = DirectionProperty.create("facing", Direction.values());
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    /**
     * Read only when a block entity is created, so the type need not exist yet when the block is
     * built.
     */
    private final Supplier<? extends BlockEntityType<? extends TileEntityBlock>> type;

    public BlockTileEntity(BlockBehaviour.Properties properties, Supplier<? extends BlockEntityType<? extends TileEntityBlock>> type) {
        super(properties);
        this.type = type;
        BlockState state = this.stateDefinition.any().setValue(FACING, Direction.NORTH);
        // any() picks each property's first value, which for a boolean is true, so this loop sets
        // every flag to false, ACTIVE and any added by a subclass alike.
        for (Property<?> property : this.stateDefinition.getProperties()) {
            if (property instanceof BooleanProperty flag) {
                state = state.setValue(flag, false);
            }
        }
        this.registerDefaultState(state);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        // The codec reuses this block's type supplier; only the properties come from data.
        return simpleCodec(properties -> new BlockTileEntity(properties, this.type));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, ACTIVE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Faces the player: one looking north places a block facing south.
        return this.defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return this.type.get().create(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returned for every level and state, so the block entity ticks on both client and server;
        // block entities that aren't a TileEntityBlock are ignored.
        return (l, pos, s, be) -> {
            if (be instanceof TileEntityBlock te) {
                te.tick();
            }
        };
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // A manual crank turns on the server only, and both sides report SUCCESS so the use goes
        // no further.
        if (level.getBlockEntity(pos) instanceof TileEntityKineticGenerators.Manual crank) {
            if (!level.isClientSide()) {
                crank.crank();
            }
            return InteractionResult.SUCCESS;
        }
        if (!(level.getBlockEntity(pos) instanceof IHasGui gui)) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide()) {
            // The client reports success without opening anything; the server branch below sends
            // the menu.
            return InteractionResult.SUCCESS;
        }
        if (!(player instanceof ServerPlayer sp)) {
            return InteractionResult.PASS;
        }
        // The extra data is the block position followed by whatever writeGuiData writes, and it
        // must be read back in that order.
        boolean opened = sp.openMenu(new SimpleMenuProvider((id, inv, p) -> gui.getGuiContainer(id, inv), this.getName()), buf -> {
            buf.writeBlockPos(pos);
            gui.writeGuiData(sp, buf);
        }).isPresent();
        // PASS when openMenu returned empty, meaning no menu opened.
        return opened ? InteractionResult.CONSUME : InteractionResult.PASS;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Drops only when the block itself changes, so a facing or active update keeps the
        // inventory. It runs before super.onRemove, which removes the block entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof TileEntityInventory inv) {
            Containers.dropContents(level, pos, inv);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
