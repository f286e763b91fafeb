/*
 * Runs a reactor whose component items act on shared reactor state through the IReactor callbacks.
 * Every 20 server ticks, if it is hot or holds items, cycle clears the per-cycle sums. Each
 * component may then add heat, energy output or coolant heat, or change maxHeat. The cycle then
 * either melts down or, inside a complete pressure vessel, turns coolant into hot coolant. The
 * energy net reads the summed output through getOfferedEnergy; grid width comes from neighbouring
 * chambers and is read from the level on each call.
 */
package ic2.core.block.reactor;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySource;
import ic2.api.reactor.IReactor;
import ic2.api.reactor.IReactorComponent;
import ic2.core.ContainerBase;
import ic2.core.ExplosionIC2;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.item.reactor.ItemReactorUranium;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** The reactor core: 3 columns plus one per adjacent chamber, 6 rows; runs its components every 20 ticks, its fuel rods only while powered. */
public class TileEntityNuclearReactor extends TileEntityInventory implements IHasGui, IReactor, IEnergySource, FluidMachine {
    /**
     * Rows of nine slots; columns at or past the current size are emptied into the world at the
     * start of each cycle.
     */
    public final InvSlotReactor reactorSlot = new InvSlotReactor(this, "reactor");
    public final InvSlotConsumableLiquid coolantInputSlot = FluidMachine.slot(this, "coolantInput", false);
    public final InvSlotConsumableLiquid hotCoolantInputSlot = FluidMachine.slot(this, "hotCoolantInput", true);
    public final InvSlotOutput coolantOutputSlot = new InvSlotOutput(this, "coolantOutput", 1);
    public final InvSlotOutput hotCoolantOutputSlot = new InvSlotOutput(this, "hotCoolantOutput", 1);
    /**
     * Both hold 10000; only the input is restricted to coolant.
     */
    public final FluidTank inputTank = new FluidTank(10000, f -> f.is(Ic2Fluids.COOLANT.get()));
    public final FluidTank outputTank = new FluidTank(10000);
    /**
     * heat persists across cycles; maxHeat and emitHeat are reset each cycle and rebuilt by
     * components, emitHeat being the heat offered to the coolant.
     */
    public int heat, maxHeat = 10000, emitHeat;
    /**
     * Energy summed by components during the latest cycle.
     */
    public float output;
    private boolean fluidCooled;
    /**
     * Not saved, so the 20-tick phase restarts on load.
     */
    private int ticker;

    public TileEntityNuclearReactor(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.NUCLEAR_REACTOR.get(), pos, state);
    }

    public int getReactorSize() {
        // Three columns plus one per adjacent chamber: two chambers give 5, six give 9, the row
        // width. Without a level the size stays 3.
        int size = 3;
        for (Direction d : Direction.values()) {
            if (level != null && level.getBlockEntity(worldPosition.relative(d)) instanceof TileEntityReactorChamber) {
                size++;
            }
        }
        return size;
    }

    /** Chambers changed; the size is read from the level each time, so nothing is cached. */
    public void refreshChambers() {
        setChanged();
    }

    /** Chambers and redstone ports report changes here; each cycle reads the signals as they are now (isPowered). */
    public void setRedstoneSignal(boolean redstone) {
    }

    /** Whether it, a chamber of it or a redstone port of it has a redstone signal. */
    private boolean isPowered() {
        // Scans the 5x5x5 cube around the reactor; findReactor must return this reactor, so a
        // powered part of a neighbouring reactor does not count.
        for (BlockPos p : BlockPos.betweenClosed(worldPosition.offset(-2, -2, -2), worldPosition.offset(2, 2, 2))) {
            BlockEntity be = level.getBlockEntity(p);
            if ((be == this || be instanceof TileEntityReactorChamber || be instanceof TileEntityReactorPort.RedstonePort)
                    && level.hasNeighborSignal(p) && TileEntityReactorPort.findReactor(level, p) == this) {
                return true;
            }
        }
        return false;
    }

    public boolean isUsefulItem(ItemStack stack, boolean forInsertion) {
        return stack.getItem() instanceof IReactorComponent;
    }

    @Override
    public boolean isFluidCooled() {
        return fluidCooled;
    }

    public void setFluidCooledClient(boolean fluidCooled) {
        this.fluidCooled = fluidCooled;
    }

    @Override
    public FluidTank[] tanks() {
        return new FluidTank[] {inputTank, outputTank};
    }

    @Override
    protected void updateEntityServer() {
        // Pre-increment puts the first cycle on the 20th tick; a cold, empty reactor skips cycles.
        if (++ticker % 20 == 0 && (heat > 0 || !reactorSlot.isEmpty())) {
            cycle();
        }
    }

    /**
     * One reactor cycle: eject stacks beyond the size, reset output and maxHeat, run the components (fuel rods when powered), melt
     * down at maxHeat, detect the fluid-cooled shell and convert coolant, update ACTIVE.
     */
    private void cycle() {
        int size = getReactorSize();
        for (int i = 0; i < reactorSlot.size(); i++) {
            // i % 9 is the column; with size 5, slot 14 (column 5) is ejected.
            if (i % 9 >= size && !reactorSlot.get(i).isEmpty()) {
                Block.popResource(level, worldPosition, reactorSlot.get(i));
                reactorSlot.put(i, ItemStack.EMPTY);
            }
        }
        // Components accumulate into these through addOutput, addEmitHeat and setMaxHeat, so each
        // cycle starts from base values.
        output = 0;
        maxHeat = 10000;
        emitHeat = 0;
        // Computed before the components run, so isFluidCooled reflects the current shell during
        // processChamber.
        fluidCooled = isVesselComplete();
        boolean powered = isPowered();
        // Every component runs twice per cycle; the last processChamber argument is true only in
        // the first pass.
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < 6; y++) {
                for (int x = 0; x < size; x++) {
                    ItemStack stack = reactorSlot.get(x, y);
                    // Without a signal only the uranium rods are skipped; other components still
                    // run.
                    if (stack.getItem() instanceof IReactorComponent c && (powered || !(c instanceof ItemReactorUranium))) {
                        c.processChamber(stack, this, x, y, pass == 0);
                    }
                }
            }
        }
        // Checked after both passes; a meltdown ends the cycle before coolant handling and
        // setActive.
        if (heat >= maxHeat) {
            meltDown(size);
            return;
        }
        if (fluidCooled) {
            FluidMachine.container(coolantInputSlot, coolantOutputSlot, inputTank, false);
            FluidMachine.container(hotCoolantInputSlot, hotCoolantOutputSlot, outputTank, true);
            int cooled = 0;
            if (inputTank.getFluid().is(Ic2Fluids.COOLANT.get())) {
                // Converts up to emitHeat coolant, limited by the input amount and the output
                // tank's room; with emitHeat 300, 200 coolant and 150 room, 150 is moved and heat
                // rises by 150.
                cooled = outputTank.fill(new FluidStack(Ic2Fluids.HOT_COOLANT.get(), Math.min(emitHeat, inputTank.getFluidAmount())), FluidAction.EXECUTE);
                inputTank.drain(cooled, FluidAction.EXECUTE);
            }
            // Heat not absorbed by coolant stays in the reactor; outside fluid-cooled mode
            // emitHeat does not change heat.
            heat += emitHeat - cooled;
        }
        // Active from heat 1000 up, or whenever energy was produced.
        setActive(heat >= 1000 || output > 0);
        setChanged();
    }

    /** Fuel adds to the blast, platings damp it; the components are used up, the reactor goes. */
    private void meltDown(int size) {
        float power = 10;
        float factor = 1;
        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < size; x++) {
                ItemStack stack = reactorSlot.get(x, y);
                // A factor strictly between 0 and 1 multiplies the blast, anything else adds to
                // it; base 10 with one +2 fuel and two 0.5 platings gives 12 × 0.25 = 3.
                float f = stack.getItem() instanceof IReactorComponent c ? c.influenceExplosion(stack, this) : 0;
                if (f > 0 && f < 1) {
                    factor *= f;
                } else {
                    power += f;
                }
                // Each slot in the active columns is emptied as it is scored.
                reactorSlot.put(x, y, ItemStack.EMPTY);
            }
        }
        // The block is removed before the explosion is created at its centre.
        level.removeBlock(worldPosition, false);
        new ExplosionIC2(level, null, worldPosition.getX() + 0.5, worldPosition.getY() + 0.5,
                worldPosition.getZ() + 0.5, power * factor, 0.01F, ExplosionIC2.Type.Nuclear, null, 0).doExplosion();
    }

    /** The 5x5x5 pressure vessel: every shell block a vessel wall or a reactor port. */
    private boolean isVesselComplete() {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockState state = level.getBlockState(worldPosition.offset(dx, dy, dz));
                    // Only shell positions, at distance exactly 2 on some axis, are tested; offset
                    // (2, 0, 1) is shell, while (1, 1, 1) is inner and ignored.
                    if (Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz))) == 2
                            && !state.is(Ic2Blocks.REACTOR_VESSEL.get())
                            && !state.is(Ic2Blocks.REACTOR_ACCESS_HATCH.get())
                            && !state.is(Ic2Blocks.REACTOR_REDSTONE_PORT.get())
                            && !state.is(Ic2Blocks.REACTOR_FLUID_PORT.get())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public int getHeat() {
        return heat;
    }

    @Override
    public void setHeat(int heat) {
        this.heat = heat;
    }

    @Override
    public int addHeat(int amount) {
        // Returns the new total.
        return heat += amount;
    }

    @Override
    public int getMaxHeat() {
        return maxHeat;
    }

    @Override
    public void setMaxHeat(int maxHeat) {
        this.maxHeat = maxHeat;
    }

    @Override
    public void addEmitHeat(int heat) {
        emitHeat += heat;
    }

    @Override
    public float addOutput(float energy) {
        return output += energy;
    }

    @Override
    public ItemStack getItemAt(int x, int y) {
        // Positions off the grid read as empty, so components can probe neighbours at the edges
        // without bounds checks.
        return x < 0 || x >= getReactorSize() || y < 0 || y >= 6 ? ItemStack.EMPTY : reactorSlot.get(x, y);
    }

    @Override
    public void setItemAt(int x, int y, ItemStack stack) {
        // Writes off the grid are ignored.
        if (x >= 0 && x < getReactorSize() && y >= 0 && y < 6) {
            reactorSlot.put(x, y, stack);
        }
    }

    @Override
    public double getOfferedEnergy() {
        // Five units per point of output: output 12 offers 60. Nothing is offered while fluid
        // cooled.
        return fluidCooled ? 0 : output * 5;
    }

    @Override
    public void drawEnergy(double amount) {
    }

    @Override
    public int getSourceTier() {
        return EnergyNet.getTierFromPower(getOfferedEnergy());
    }

    @Override
    public boolean emitsEnergyTo(BlockEntity receiver, Direction side) {
        return true;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerNuclearReactor(id, inv, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        // Only heat and the tanks are saved; output, maxHeat and fluidCooled are rebuilt by the
        // next cycle.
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
