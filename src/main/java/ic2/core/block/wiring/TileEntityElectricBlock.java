/*
 * Storage block for EU. It is an energy sink on every face except its facing and a source on the
 * facing. injectEnergy fills up to maxStorage and returns the rest. getOfferedEnergy offers up to
 * one tier packet, and drawEnergy subtracts what the net takes. Each server tick pours stored
 * energy into the charge slot. Energy and redstone mode are saved in NBT, and energy also travels
 * on the dropped item's component.
 */
package ic2.core.block.wiring;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlotCharge;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Components;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** EU storage: takes EU on five faces, gives it at its tier on the front, charges the item in its charge slot. */
public abstract class TileEntityElectricBlock extends TileEntityInventory implements IEnergySink, IEnergySource, IHasGui {
    /**
     * Tier sets the sink and source tier, the charge slot tier and the packet size offered.
     */
    public final int tier;
    public final double maxStorage;
    /**
     * injectEnergy never takes in more than maxStorage minus the current energy.
     */
    public double energy;
    /**
     * Ranges 0 to 5, is cycled by ContainerElectricBlock and selects the case in
     * isEmittingRedstone.
     */
    public int redstoneMode;
    public final InvSlotCharge chargeSlot;

    protected TileEntityElectricBlock(BlockEntityType<?> type, BlockPos pos, BlockState state, int tier, double maxStorage) {
        super(type, pos, state);
        this.tier = tier;
        this.maxStorage = maxStorage;
        chargeSlot = new InvSlotCharge(this, tier);
    }

    @Override
    protected void updateEntityServer() {
        // charge returns the EU it used, which is subtracted; an empty store skips the call.
        if (energy > 0) energy -= chargeSlot.charge(energy);
    }

    public boolean isEmittingRedstone() {
        // The modes mean: 1 full, 2 partly filled, 3 not full, 4 not empty, 5 empty, 0 never. A
        // full BatBox at 40000 of 40000 emits in modes 1 and 4 only.
        return switch (redstoneMode) {
            case 1 -> energy >= maxStorage;
            case 2 -> energy > 0 && energy < maxStorage;
            case 3 -> energy < maxStorage;
            case 4 -> energy > 0;
            case 5 -> energy <= 0;
            default -> false;
        };
    }

    /** The stored EU go onto the dropped block (BlockElectric.setPlacedBy takes them back). */
    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder components) {
        super.collectImplicitComponents(components);
        components.set(Ic2Components.ENERGY.get(), energy);
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerElectricBlock(id, inv, this);
    }

    @Override
    public double getDemandedEnergy() {
        // The clamp keeps demand from going negative if energy ever exceeds maxStorage.
        return Math.max(0, maxStorage - energy);
    }

    @Override
    public int getSinkTier() {
        return tier;
    }

    @Override
    public double injectEnergy(Direction side, double amount, double voltage) {
        // Energy is accepted only up to demand and the surplus is returned; with 100 demanded and
        // 128 offered, 100 is kept and 28 goes back.
        double n = Math.min(amount, getDemandedEnergy());
        energy += n;
        return amount - n;
    }

    @Override
    public boolean acceptsEnergyFrom(BlockEntity emitter, Direction side) {
        // Every face except the front takes input.
        return side != getFacing();
    }

    @Override
    public boolean emitsEnergyTo(BlockEntity receiver, Direction side) {
        // Only the front face outputs.
        return side == getFacing();
    }

    @Override
    public double getOfferedEnergy() {
        // The offer never exceeds what is stored.
        return Math.min(energy, EnergyNet.getPowerFromTier(tier));
    }

    @Override
    public void drawEnergy(double amount) {
        energy -= amount;
    }

    @Override
    public int getSourceTier() {
        return tier;
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        // Missing keys read as 0, so a fresh tag gives an empty store in mode 0.
        energy = tag.getDouble("energy");
        redstoneMode = tag.getInt("redstoneMode");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putDouble("energy", energy);
        tag.putInt("redstoneMode", redstoneMode);
    }

    /**
     * The tiers pair 1 to 4 with 40000, 300000, 4000000 and 40000000 EU; the chargepads reuse the
     * same pairs.
     */
    public static class BatBox extends TileEntityElectricBlock {
        public BatBox(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.BATBOX.get(), pos, state, 1, 40000);
        }
    }

    public static class CESU extends TileEntityElectricBlock {
        public CESU(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.CESU.get(), pos, state, 2, 300000);
        }
    }

    public static class MFE extends TileEntityElectricBlock {
        public MFE(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.MFE.get(), pos, state, 3, 4000000);
        }
    }

    public static class MFSU extends TileEntityElectricBlock {
        public MFSU(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.MFSU.get(), pos, state, 4, 40000000);
        }
    }
}
