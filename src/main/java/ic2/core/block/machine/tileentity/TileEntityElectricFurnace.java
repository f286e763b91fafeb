package ic2.core.block.machine.tileentity;

import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityElectricFurnace extends TileEntityStandardMachine {
    public TileEntityElectricFurnace(BlockPos pos, BlockState state) { super(Ic2BlockEntities.ELECTRIC_FURNACE.get(), pos, state, 3, 100, 1); }
}
