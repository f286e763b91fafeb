/*
 * Hardened foam block whose colour lives in the block state and whose borrowed side textures live
 * in a TileEntityWall. Static event subscribers handle paint and retexture events raised
 * elsewhere. Each checks that the targeted position holds this block, updates the state and flags
 * the event as handled. Once retextured, drawing moves from the baked model to the block entity
 * renderer.
 */
package ic2.core.block.misc;

import com.mojang.serialization.MapCodec;

import ic2.api.event.PaintEvent;
import ic2.api.event.RetextureEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/** Hardened construction foam: COLOR is the IC2 colour index (15 - dye id), RETEXTURED when a side borrows another block's look. */
@EventBusSubscriber(modid = "ic2")
public class BlockFoamWall extends BaseEntityBlock {
    public static final IntegerProperty COLOR = IntegerProperty.create("color", 0, 15);
    public static final BooleanProperty RETEXTURED = BooleanProperty.create("retextured");

    public BlockFoamWall(Properties properties) {
        super(properties);
        // Every state property needs a default; new walls start with colour 7 and no borrowed
        // textures.
        registerDefaultState(stateDefinition.any().setValue(COLOR, 7).setValue(RETEXTURED, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        // Rebuilds the block from its properties alone, which is all the constructor takes.
        return simpleCodec(BlockFoamWall::new);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(COLOR, RETEXTURED);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // With RETEXTURED the block entity renderer draws it, so sides can show other blocks;
        // otherwise the baked model for the colour is used.
        return state.getValue(RETEXTURED) ? RenderShape.ENTITYBLOCK_ANIMATED : RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TileEntityWall(pos, state);
    }

    @SubscribeEvent
    public static void onPaint(PaintEvent event) {
        BlockState state = event.level.getBlockState(event.pos);
        // Painting with the colour already present leaves painted false, so the caller sees that
        // nothing changed.
        if (state.getBlock() instanceof BlockFoamWall && state.getValue(COLOR) != event.color) {
            event.level.setBlock(event.pos, state.setValue(COLOR, event.color), 3);
            event.painted = true;
        }
    }

    @SubscribeEvent
    public static void onRetexture(RetextureEvent event) {
        BlockState state = event.level.getBlockState(event.pos);
        // retexture.set decides whether the side was taken; only then is the state flag raised and
        // the event marked applied.
        if (state.getBlock() instanceof BlockFoamWall && event.level.getBlockEntity(event.pos) instanceof TileEntityWall wall
                && wall.retexture.set(event.side, event.refState, event.refSide)) {
            event.level.setBlock(event.pos, state.setValue(RETEXTURED, true), 3);
            // The block state holds only the flag, while the borrowed textures sit in the block
            // entity, which pushes its own update to clients.
            wall.sendClientUpdate();
            event.applied = true;
        }
    }
}
