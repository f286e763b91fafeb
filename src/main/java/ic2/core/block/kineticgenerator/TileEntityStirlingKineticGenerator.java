/*
 * Runs a stirling kinetic generator block entity. Each server tick it tops up a heat buffer from
 * the heat source behind it, then has work() turn buffered heat and tank water into stored kinetic
 * units and hot water. Machines on the front face draw those units through requestkineticenergy.
 * The input and output tanks go out through tanks(), which fluid handling and NBT saving both use.
 * The three int buffers are saved with the tanks and are also synced to the GUI container that
 * getGuiContainer opens.
 */
package ic2.core.block.kineticgenerator;

import ic2.api.energy.tile.IKineticSource;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityHeatSourceInventory;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.machine.container.ContainerStirlingKineticGenerator;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Heat from the block behind plus water give kU on the front face (12 kU per 4 hU and 1 mB) and hot water. */
public class TileEntityStirlingKineticGenerator extends TileEntityInventory implements FluidMachine, IKineticSource, IHasGui {
    /**
     * Holds 2000 mB, and its predicate lets only water in, so pipes cannot fill it with anything
     * else.
     */
    public final FluidTank inputTank = new FluidTank(2000, f -> f.is(Fluids.WATER));
    /**
     * Also capped at 2000 mB; work() simulates a fill here first, so a full output tank stops
     * conversion.
     */
    public final FluidTank outputTank = new FluidTank(2000, f -> f.is(Ic2Fluids.HOT_WATER.get()));
    /**
     * The heat pull keeps heatbuffer at or below 1000, and the /12 bound in work() keeps kUBuffer
     * at or below 2000.
     */
    public int heatbuffer, kUBuffer, liquidHeatStored;

    public TileEntityStirlingKineticGenerator(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.STIRLING_KINETIC_GENERATOR.get(), pos, state);
    }

    /** Takes heat from the heat source behind it, up to a full buffer, then works. */
    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        // The source block is the one opposite the facing, behind the front face that gives out
        // kU.
        BlockEntity back = level.getBlockEntity(worldPosition.relative(getFacing().getOpposite()));
        if (back instanceof TileEntityHeatSourceInventory source && heatbuffer < 1000) {
            // Asks only for the shortfall to 1000, for example 600 when 400 is buffered, and adds
            // whatever the source grants.
            heatbuffer += source.requestHeat(getFacing(), 1000 - heatbuffer);
        }
        work();
    }

    /** Turns 4 hU and 1 mB water into 12 kU and 1 mB hot water as often as heat, water, hot-water room and the kU cap allow. */
    public boolean work() {
        // This takes the smallest of three limits: heat in 4 hU units, water in mB, and room under
        // the 2000 kU cap in 12 kU units. For example, heatbuffer 40, 500 mB water and kUBuffer 0
        // give min(10, 500, 166) = 10 steps. With kUBuffer 1990, (2000-1990)/12 = 0, so nothing
        // runs.
        int steps = Math.min(heatbuffer / 4, Math.min(inputTank.getFluidAmount(), (2000 - kUBuffer) / 12));
        // The simulated fill returns how much hot water fits, so an output tank at 1995 mB caps
        // steps at 5.
        steps = Math.min(steps, outputTank.fill(new FluidStack(Ic2Fluids.HOT_WATER.get(), steps), IFluidHandler.FluidAction.SIMULATE));
        // Also catches negative counts, such as a kUBuffer above 2000 loaded from NBT making the
        // room term negative.
        if (steps <= 0) {
            return false;
        }
        // These changes run only after every limit is known, so the drain and the executed fill
        // move exactly steps mB and never fail halfway.
        heatbuffer -= steps * 4;
        kUBuffer += steps * 12;
        inputTank.drain(steps, IFluidHandler.FluidAction.EXECUTE);
        outputTank.fill(new FluidStack(Ic2Fluids.HOT_WATER.get(), steps), IFluidHandler.FluidAction.EXECUTE);
        return true;
    }

    @Override
    public int requestkineticenergy(Direction side, int amount) {
        // Only the front face (getFacing) is served. Other sides and zero or negative requests get
        // 0 and leave the buffer untouched.
        if (side != getFacing() || amount <= 0) {
            return 0;
        }
        // Gives out at most what is buffered. For example, a request of 100 with 30 stored returns
        // 30 and leaves 0.
        int n = Math.min(amount, kUBuffer);
        kUBuffer -= n;
        return n;
    }

    @Override
    public FluidTank[] tanks() {
        // Builds a new array on every call, always in the order input then output. Reading and
        // writing NBT both pass this same order.
        return new FluidTank[] {inputTank, outputTank};
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerStirlingKineticGenerator(id, inv, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        // Keys that are not there read back as 0 through CompoundTag.getInt, so an older save
        // starts with empty buffers.
        heatbuffer = tag.getInt("heatbuffer");
        kUBuffer = tag.getInt("kUBuffer");
        liquidHeatStored = tag.getInt("liquidHeatStored");
        TileEntityElectricMachine.readTanks(tag, provider, tanks());
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putInt("heatbuffer", heatbuffer);
        tag.putInt("kUBuffer", kUBuffer);
        tag.putInt("liquidHeatStored", liquidHeatStored);
        TileEntityElectricMachine.writeTanks(tag, provider, tanks());
    }
}
