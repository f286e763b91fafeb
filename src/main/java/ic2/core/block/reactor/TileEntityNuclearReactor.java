package ic2.core.block.reactor;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySource;
import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** The reactor core: 3 columns plus one per adjacent chamber, 6 rows; runs its components every 20 ticks while powered. */
public class TileEntityNuclearReactor extends TileEntityInventory implements IHasGui, IReactor, IEnergySource, FluidMachine {
    public final InvSlotReactor reactorSlot = new InvSlotReactor(this, "reactor");
    public final InvSlotConsumableLiquid coolantInputSlot = FluidMachine.slot(this, "coolantInput", false);
    public final InvSlotConsumableLiquid hotCoolantInputSlot = FluidMachine.slot(this, "hotCoolantInput", true);
    public final InvSlotOutput coolantOutputSlot = new InvSlotOutput(this, "coolantOutput", 1);
    public final InvSlotOutput hotCoolantOutputSlot = new InvSlotOutput(this, "hotCoolantOutput", 1);
    public final FluidTank inputTank = new FluidTank(10000);
    public final FluidTank outputTank = new FluidTank(10000);
    public int heat, maxHeat = 10000, emitHeat;
    public float output;
    private boolean redstone, fluidCooled;
    private int ticker;

    public TileEntityNuclearReactor(BlockPos pos, BlockState state) { super(Ic2BlockEntities.NUCLEAR_REACTOR.get(), pos, state); }

    public int getReactorSize() {
        int size = 3;
        for (Direction d : Direction.values()) {
            if (level != null && level.getBlockEntity(worldPosition.relative(d)) instanceof TileEntityReactorChamber) size++;
        }
        return size;
    }

    /** Chambers changed; the size is read from the level each time, so nothing is cached. */
    public void refreshChambers() { setChanged(); }

    public void setRedstoneSignal(boolean redstone) { this.redstone = redstone; }

    public boolean isUsefulItem(ItemStack stack, boolean forInsertion) { return stack.getItem() instanceof IReactorComponent; }

    @Override public boolean isFluidCooled() { return fluidCooled; }

    public void setFluidCooledClient(boolean fluidCooled) { this.fluidCooled = fluidCooled; }

    @Override public FluidTank[] tanks() { return new FluidTank[] {inputTank, outputTank}; }


    @Override protected void updateEntityServer() { if (++ticker % 20 == 0 && (heat > 0 || !reactorSlot.isEmpty())) cycle(); }

    /**
     * One reactor cycle: eject stacks beyond the size, reset output and maxHeat, run the components when powered, melt down at
     * maxHeat, detect the fluid-cooled shell and convert coolant, update ACTIVE.
     */
    private void cycle() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override public int getHeat() { return heat; }
    @Override public void setHeat(int heat) { this.heat = heat; }
    @Override public int addHeat(int amount) { return heat += amount; }
    @Override public int getMaxHeat() { return maxHeat; }
    @Override public void setMaxHeat(int maxHeat) { this.maxHeat = maxHeat; }
    @Override public void addEmitHeat(int heat) { emitHeat += heat; }
    @Override public float addOutput(float energy) { return output += energy; }

    @Override
    public ItemStack getItemAt(int x, int y) {
        return x < 0 || x >= getReactorSize() || y < 0 || y >= 6 ? ItemStack.EMPTY : reactorSlot.get(x, y);
    }

    @Override
    public void setItemAt(int x, int y, ItemStack stack) {
        if (x >= 0 && x < getReactorSize() && y >= 0 && y < 6) reactorSlot.put(x, y, stack);
    }

    @Override public double getOfferedEnergy() { return fluidCooled ? 0 : output * 5; }

    @Override
    public void drawEnergy(double amount) {
    }

    @Override public int getSourceTier() { return EnergyNet.getTierFromPower(getOfferedEnergy()); }

    @Override public boolean emitsEnergyTo(BlockEntity receiver, Direction side) { return true; }

    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inv) { return new ContainerNuclearReactor(id, inv, this); }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        heat = tag.getInt("heat");
        TileEntityElectricMachine.readTanks(tag, provider, tanks());
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putInt("heat", heat);
        TileEntityElectricMachine.writeTanks(tag, provider, tanks());
    }
}
