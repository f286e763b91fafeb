package ic2.core.block.machine.tileentity;

import ic2.api.energy.tile.IEnergySink;
import ic2.api.info.Info;
import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.audio.AudioSource;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.fluid.FluidMachine;
import ic2.core.network.TileEventPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * An EU sink with an energy buffer and a battery slot; takes part in the energy net while loaded. A machine with a work sound
 * tells its client copies through tile events 0 (started) and 1 (stopped) to play or stop the loop.
 */
public abstract class TileEntityElectricMachine extends TileEntityInventory implements IEnergySink, TileEventPayload.Listener {
    public double energy, maxEnergy;
    public float guiChargeLevel;
    protected int tier;
    public final InvSlot dischargeSlot;
    private AudioSource audioSource;

    protected TileEntityElectricMachine(BlockEntityType<?> type, BlockPos pos, BlockState state, int maxEnergy, int tier) {
        super(type, pos, state);
        this.maxEnergy = maxEnergy;
        this.tier = tier;
        this.dischargeSlot = new InvSlot(this, "discharge", InvSlot.Access.IO, 1, InvSlot.InvSide.ANY) {
            @Override
            public boolean accepts(ItemStack stack) {
                return stack.getItem() instanceof IElectricItem item && item.canProvideEnergy(stack)
                        || Info.itemEnergy.getEnergyValue(stack) > 0;
            }
        };
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public float getChargeLevel() {
        return level != null && level.isClientSide() ? guiChargeLevel : maxEnergy <= 0 ? 0 : (float) Math.min(1, energy / maxEnergy);
    }

    public double getEnergy() {
        return energy;
    }

    public boolean useEnergy(double amount) {
        if (energy < amount) return false;
        energy -= amount;
        return true;
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        discharge();
        guiChargeLevel = getChargeLevel();
    }

    /** Charges from the battery slot's item, or uses one item of Info.itemEnergy value up for its EU. */
    protected void discharge() {
        if (energy < maxEnergy && !dischargeSlot.isEmpty()) {
            ItemStack stack = dischargeSlot.get();
            double value = Info.itemEnergy.getEnergyValue(stack);
            if (value > 0) {
                energy += value;
                stack.shrink(1);
            } else {
                energy += ElectricItem.manager.discharge(stack, maxEnergy - energy, tier, false, true, false);
            }
        }
    }

    /** The loop its client copies play while the machine works; null for a silent machine. */
    protected SoundEvent getWorkSound() {
        return null;
    }

    /** Sets ACTIVE and, on a change, tells the clients to start or stop the work sound. */
    protected void setWorking(boolean working) {
        if (working != getActive()) {
            setActive(working);
            if (getWorkSound() != null) {
                TileEventPayload.send(this, working ? 0 : 1);
            }
        }
    }

    /** Client side: 0 plays the work sound, anything else stops it. */
    @Override
    public void onNetworkEvent(int event) {
        if (audioSource == null) {
            audioSource = AudioSource.create(this, getWorkSound());
        }
        if (event == 0) {
            audioSource.play();
        } else {
            audioSource.stop();
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (audioSource != null) {
            audioSource.remove();
            audioSource = null;
        }
    }

    @Override
    public boolean acceptsEnergyFrom(BlockEntity emitter, Direction side) {
        return true;
    }

    @Override
    public double getDemandedEnergy() {
        return Math.max(0, maxEnergy - energy);
    }

    @Override
    public int getSinkTier() {
        return tier;
    }

    @Override
    public double injectEnergy(Direction side, double amount, double voltage) {
        energy += amount;
        return 0;
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        energy = tag.getDouble("energy");
        if (this instanceof FluidMachine m) readTanks(tag, p, m.tanks());
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putDouble("energy", energy);
        if (this instanceof FluidMachine m) writeTanks(tag, p, m.tanks());
    }

    /** Tanks saved as tank0, tank1, ... */
    public static void readTanks(CompoundTag tag, HolderLookup.Provider p, FluidTank... tanks) {
        for (int i = 0; i < tanks.length; i++) tanks[i].readFromNBT(p, tag.getCompound("tank" + i));
    }

    public static void writeTanks(CompoundTag tag, HolderLookup.Provider p, FluidTank... tanks) {
        for (int i = 0; i < tanks.length; i++) tag.put("tank" + i, tanks[i].writeToNBT(p, new CompoundTag()));
    }
}
