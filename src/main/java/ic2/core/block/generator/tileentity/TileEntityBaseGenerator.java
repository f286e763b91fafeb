package ic2.core.block.generator.tileentity;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySource;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlotCharge;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Tier-1 EU generator: fills storage from its fuel, gives it to the net on every face and charges an item. */
public abstract class TileEntityBaseGenerator extends TileEntityInventory implements IEnergySource, IHasGui {
    public final InvSlotCharge chargeSlot = new InvSlotCharge(this, 1);
    public final double maxStorage;
    public double storage;
    public int fuel;

    protected TileEntityBaseGenerator(BlockEntityType<?> type, BlockPos pos, BlockState state, double maxStorage) { super(type, pos, state); this.maxStorage = maxStorage; }

    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }
    @Override public boolean emitsEnergyTo(BlockEntity receiver, Direction side) { return true; }
    @Override public double getOfferedEnergy() { return Math.min(storage, EnergyNet.getPowerFromTier(1)); }
    @Override public void drawEnergy(double amount) { storage -= amount; }
    @Override public int getSourceTier() { return 1; }
    @Override public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) { super.readFromNBT(tag, provider); storage = tag.getDouble("storage"); fuel = tag.getInt("fuel"); }
    @Override public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) { super.writeToNBT(tag, provider); tag.putDouble("storage", storage); tag.putInt("fuel", fuel); }
}
