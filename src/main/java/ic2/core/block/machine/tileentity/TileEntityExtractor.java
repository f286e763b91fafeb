package ic2.core.block.machine.tileentity;

import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityExtractor extends TileEntityStandardMachine {
    public TileEntityExtractor(BlockPos pos, BlockState state) { super(Ic2BlockEntities.EXTRACTOR.get(), pos, state, 2, 300, 1); }
}
