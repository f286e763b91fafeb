// Stand-in for net.minecraft.world.item.BlockItem (Minecraft 1.21.1).
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; BY_BLOCK.putIfAbsent(block, this); }

    @Override public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }

    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = context.canPlace() ? block.getStateForPlacement(context) : null;
        Level level = context.getLevel();
        // Unlike Minecraft, blocks are placed even where entities stand.
        if (state == null || !state.canSurvive(level, context.getClickedPos()) || !placeBlock(context, state)) return InteractionResult.FAIL;
        BlockState placed = level.getBlockState(context.getClickedPos());
        if (placed.is(block)) block.setPlacedBy(level, context.getClickedPos(), placed, context.getPlayer(), context.getItemInHand());
        // Plays no sound and applies no block-entity data from the stack, unlike Minecraft.
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    protected boolean placeBlock(BlockPlaceContext context, BlockState state) { return context.getLevel().setBlock(context.getClickedPos(), state, 11); }
}
