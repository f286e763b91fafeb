/*
 * Barrel block with a tap property. The block renders as a model, creates a TileEntityBarrel and
 * ticks it only on the server. Right-clicks go to the block entity. Left-clicks either remove the
 * tap or take the barrel off its scaffold. The tap state has five values, stored under the
 * property name tap.
 */
package ic2.core.block.misc;

import com.mojang.serialization.MapCodec;

import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Items;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

public class BlockBarrel extends BaseEntityBlock {
    /**
     * The side the tap sits on, or NONE.
     */
    public enum Tap implements StringRepresentable {
        NONE, NORTH, SOUTH, WEST, EAST;

        @Override
        public String getSerializedName() {
            // State values are written in lowercase, for example north.
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final EnumProperty<Tap> TAP = EnumProperty.create("tap", Tap.class);

    public BlockBarrel(Properties properties) {
        super(properties);
        // New barrels start without a tap.
        registerDefaultState(stateDefinition.any().setValue(TAP, Tap.NONE));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return simpleCodec(BlockBarrel::new);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TAP);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TileEntityBarrel(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, so serverTick runs only on the server.
        return level.isClientSide()
            ? null
            : createTickerHelper(type, Ic2BlockEntities.BARREL.get(), (l, p, s, be) -> be.serverTick());
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
        InteractionHand hand, BlockHitResult hit) {
        // On the client, or when the block entity does not handle the click, the default block
        // interaction runs instead.
        return !level.isClientSide() && level.getBlockEntity(pos) instanceof TileEntityBarrel barrel && barrel.rightclick(player, hand)
            ? ItemInteractionResult.SUCCESS
            : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** Takes the tap off (spilling a litre), else the barrel itself back onto its scaffold. */
    @Override
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {
        if (level.isClientSide() || !(level.getBlockEntity(pos) instanceof TileEntityBarrel barrel)) {
            return;
        }
        // Any non-zero tap side means a tap is fitted. The steps drop the tap item, spill a litre,
        // then clear the side.
        if (barrel.treetapSide != 0) {
            popResource(level, pos, new ItemStack(Ic2Items.TREETAP.get()));
            barrel.drawLitre();
            barrel.setTreetapSide(0);
            return;
        }
        ItemStack item = new ItemStack(Ic2Items.BARREL.get());
        // The contents travel with the item as the value of calculateMetaValue.
        item.set(Ic2Components.BOOZE.get(), barrel.calculateMetaValue());
        popResource(level, pos, item);
        BlockScaffold scaffold = Ic2Blocks.SCAFFOLD.get();
        // Flag 3 updates neighbours and sends the change to clients; the scaffold's strength is
        // taken from its surroundings and kept at 0 or above.
        level.setBlock(pos, scaffold.defaultBlockState().setValue(BlockScaffold.STRENGTH, Math.max(0, scaffold.getStrengthFrom(level, pos))), 3);
    }
}
