/*
 * Block for owned machines. Placing it records the placing player as owner of its block entity,
 * and for the safe variant only the owner may open it by hand. No entity can destroy any variant.
 * The safe is drawn by its block entity renderer rather than a model.
 */
package ic2.core.block.personal;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.TileEntityBlock;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Personal safe (only its owner opens it, drawn by RenderPersonalChest) and the trade- and energy-o-mat. */
public class BlockPersonal extends BlockTileEntity {
    /**
     * True for the safe; it turns on both the access check and the block entity renderer.
     */
    private final boolean safe;

    public BlockPersonal(Properties properties, Supplier<? extends BlockEntityType<? extends TileEntityBlock>> type, boolean safe) {
        super(properties, type);
        this.safe = safe;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only players become owners; a block placed any other way stays ownerless, and a safe is
        // then claimed by the first player who opens it, through permitsAccess.
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof IPersonalBlock block) block.setOwner(player.getGameProfile());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // FAIL ends the interaction before the base handling runs.
        if (safe && level.getBlockEntity(pos) instanceof IPersonalBlock block && !block.permitsAccess(player.getGameProfile())) return InteractionResult.FAIL;
        return super.useWithoutItem(state, level, pos, player, hit);
    }

    @Override
    public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos, Entity entity) {
        // Returning false keeps every entity from breaking it.
        return false;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return safe ? RenderShape.ENTITYBLOCK_ANIMATED : RenderShape.MODEL;
    }
}
