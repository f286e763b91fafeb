package ic2.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A heat (hU) source: each server tick the buffer is refilled by the subclass up to one tick's output (maxHeatEmitpeerTick);
 * consumers take from it through requestHeat on the source's front face.
 */
public abstract class TileEntityHeatSourceInventory extends TileEntityInventory {
    public int transmitHeat, maxHeatEmitpeerTick;
    protected int heatBuffer;

    protected TileEntityHeatSourceInventory(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The most hU one tick may produce. */
    protected abstract int getMaxHeatEmittedPerTick();

    /** Produces up to maxAmount hU for the buffer; returns what was produced. */
    protected abstract int fillHeatBuffer(int maxAmount);

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        maxHeatEmitpeerTick = getMaxHeatEmittedPerTick();
        int room = maxHeatEmitpeerTick - heatBuffer;
        transmitHeat = room > 0 ? fillHeatBuffer(room) : 0;
        heatBuffer += transmitHeat;
    }

    /** Heat for the consumer on side (this block's face toward it); 0 on any face but the front. */
    public int requestHeat(Direction side, int amount) {
        if (side != getFacing() || amount <= 0) return 0;
        int n = Math.min(amount, heatBuffer);
        heatBuffer -= n;
        return n;
    }

    public int getHeatBuffer() {
        return heatBuffer;
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        heatBuffer = tag.getInt("heatBuffer");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("heatBuffer", heatBuffer);
    }
}
