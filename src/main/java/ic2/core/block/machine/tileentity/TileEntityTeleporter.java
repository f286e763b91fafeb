package ic2.core.block.machine.tileentity;

import ic2.core.block.TileEntityBlock;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.state.BlockState;

/** While powered, moves the entities above it to above its linked teleporter, paid from adjacent storage blocks. */
public class TileEntityTeleporter extends TileEntityBlock {
    private BlockPos target;

    public TileEntityTeleporter(BlockPos pos, BlockState state) { super(Ic2BlockEntities.TELEPORTER.get(), pos, state); }

    public void setTarget(BlockPos target) {
        this.target = target.immutable();
        setChanged();
    }

    @Override protected void updateEntityServer() { if (target != null && level.hasNeighborSignal(worldPosition)) teleport(); }

    /** Moves the entities in the space above to above the target teleporter, taking EU by distance and mass. */
    private void teleport() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) { target = NbtUtils.readBlockPos(tag, "target").orElse(null); }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        if (target != null) tag.put("target", NbtUtils.writeBlockPos(target));
    }
}
