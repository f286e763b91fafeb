package ic2.core.block.explosive;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** TNT-like block that primes an EntityIC2Explosive. */
public class BlockIndustrialTnt extends Block {
    public BlockIndustrialTnt(Block.Properties properties) {
        super(properties);
    }

    public static EntityIC2Explosive spawn(Level level, BlockPos pos, LivingEntity igniter, boolean chain) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        throw new UnsupportedOperationException("TODO");
    }
}
