/*
 * Turns an MFE or MFE charge pad into the matching MFSU block in place when the kit is used on it.
 * On the server it saves the old block entity's data, clears that entity's inventory and swaps the
 * block, keeping its facing. It then loads the saved data into the new block entity. The client
 * only reports success.
 */
package ic2.core.item;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Used on an MFE (or MFE charge pad) replaces it in place with an MFSU, keeping energy, facing, redstone mode and items. */
public class ItemUpgradeKit extends Item {
    public ItemUpgradeKit(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        BlockState state = level.getBlockState(pos);
        // Any other block maps to null; even with a target, the spot must hold a
        // TileEntityElectricBlock, or the use passes on.
        Block target = state.is(Ic2Blocks.MFE.get()) ? Ic2Blocks.MFSU.get()
                : state.is(Ic2Blocks.CHARGEPAD_MFE.get()) ? Ic2Blocks.CHARGEPAD_MFSU.get()
                : null;
        if (target == null || !(level.getBlockEntity(pos) instanceof TileEntityElectricBlock storage)) {
            return InteractionResult.PASS;
        }
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        // The save must come before setBlock, because the tag is what carries energy and items
        // over to the new block entity.
        CompoundTag data = storage.saveWithoutMetadata(level.registryAccess());
        storage.clearContent(); // the items move over instead of dropping
        // Flag 3 updates neighbours and sends the change to clients.
        level.setBlock(pos, target.defaultBlockState().setValue(BlockTileEntity.FACING, state.getValue(BlockTileEntity.FACING)), 3);
        level.getBlockEntity(pos).loadWithComponents(data, level.registryAccess());
        level.getBlockEntity(pos).setChanged();
        // A use with no player still costs a kit; only creative players keep theirs.
        if (ctx.getPlayer() == null || !ctx.getPlayer().getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }
}
