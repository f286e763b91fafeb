package ic2.core.block.machine.tileentity;

import ic2.core.crop.TileEntityCrop;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A machine that works the crops around it, one position of the 9x3x9 area per scan. */
public abstract class TileEntityCropMachine extends TileEntityElectricMachine {
    public int scanX, scanY, scanZ;

    protected TileEntityCropMachine(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, 10000, 1);
    }

    /** Moves on to the next position (1 EU); the crop there, or null. */
    protected TileEntityCrop nextCrop() {
        if (++scanX > 4) {
            scanX = -4;
            if (++scanZ > 4) {
                scanZ = -4;
                if (++scanY > 1) {
                    scanY = -1;
                }
            }
        }
        energy -= 1;
        return level.getBlockEntity(worldPosition.offset(scanX, scanY, scanZ)) instanceof TileEntityCrop crop ? crop : null;
    }
}
