package ic2.core.block.explosive;

import ic2.core.block.BlockTileEntity;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Nuke casing: loaded through its GUI, primed by redstone into a nuclear EntityIC2Explosive. */
public class BlockNuke extends BlockTileEntity {
    public BlockNuke(Block.Properties properties) {
        super(properties, () -> Ic2BlockEntities.NUKE.get());
    }

    public static EntityIC2Explosive prime(Level level, BlockPos pos, LivingEntity igniter, boolean chain) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        throw new UnsupportedOperationException("TODO");
    }
}
