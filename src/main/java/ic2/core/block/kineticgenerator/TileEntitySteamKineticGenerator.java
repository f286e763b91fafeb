/*
 * A steam turbine block entity. On each server tick work() turns steam from steamTank into kU for
 * that tick and moves the spent steam into exhaustTank. Part of normal steam condenses into
 * distilled water in waterTank. exhaust() then pushes the exhaust into the block behind. The kU of
 * a run wait in kUleft until drawn on the front face or reset by the next run, so unclaimed kU
 * never carry over. A full water tank stops the turbine, and a fuller one yields less.
 */
package ic2.core.block.kineticgenerator;

import ic2.api.energy.tile.IKineticSource;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerSteamMachines;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Steam turbine: steam (taken on all faces but the front) turns the turbine into kU on the front, leaving exhaust and condensate. */
public class TileEntitySteamKineticGenerator extends TileEntityInventory implements FluidMachine, IKineticSource, IHasGui {
    /**
     * Both steam tanks take normal or superheated steam; the large input tank can feed many runs
     * of up to 1000 mB.
     */
    public final FluidTank steamTank = new FluidTank(21000, f -> f.is(Ic2Fluids.STEAM.get()) || f.is(Ic2Fluids.SUPERHEATED_STEAM.get()));
    public final FluidTank waterTank = new FluidTank(1000, f -> f.is(Ic2Fluids.DISTILLED_WATER.get()));
    public final FluidTank exhaustTank = new FluidTank(1000, f -> f.is(Ic2Fluids.STEAM.get()) || f.is(Ic2Fluids.SUPERHEATED_STEAM.get()));
    public final InvSlot turbineSlot = new InvSlot(this, "turbine", InvSlot.Access.I, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack.is(Ic2Items.STEAM_TURBINE.get());
        }
    };
    /**
     * kUoutput is what the last run made; kUleft is what consumers have not yet taken of it.
     */
    public int kUoutput, kUleft;
    /** Condensed steam in tenths of a mB; every 1000 become 1 mB of distilled water. */
    public int condensation;
    public boolean hotExhaust;
    /** Steam-using runs of the turbine; every tenth wears it by 1. */
    private int runs;

    public TileEntitySteamKineticGenerator(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.STEAM_KINETIC_GENERATOR.get(), pos, state);
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        work();
        exhaust();
    }

    /**
     * Up to 1000 mB of steam, as the exhaust tank has room: 2 kU a mB (4 superheated) less the flooded share of the water
     * tank, given on the front until the next run; a tenth of normal steam condenses, the rest is exhaust.
     */
    public boolean work() {
        // Cleared first, so a tick that does not run offers no kU.
        kUoutput = 0;
        kUleft = 0;
        ItemStack turbine = turbineSlot.get();
        FluidStack steam = steamTank.getFluid();
        // Needs a turbine, some steam and room in the water tank; a full water tank means no
        // output.
        if (turbine.isEmpty() || steam.isEmpty() || waterTank.getFluidAmount() >= waterTank.getCapacity()) {
            return false;
        }
        hotExhaust = steam.is(Ic2Fluids.SUPERHEATED_STEAM.get());
        // How much of up to 1000 mB the exhaust tank would take, found without filling it.
        int room = exhaustTank.fill(steam.copyWithAmount(1000), IFluidHandler.FluidAction.SIMULATE);
        // Normal steam loses a tenth to condensation, so exhaust room r allows r × 10 / 9: with
        // room 900, 1000 mB are used, 100 condense and 900 go to exhaust.
        int used = Math.min(Math.min(steam.getAmount(), 1000), hotExhaust ? room : room * 10 / 9);
        if (used <= 0) {
            return false;
        }
        // Integer division: 95 mB of normal steam condense 9.
        int condensed = hotExhaust ? 0 : used / 10;
        exhaustTank.fill(steam.copyWithAmount(used - condensed), IFluidHandler.FluidAction.EXECUTE);
        steamTank.drain(used, IFluidHandler.FluidAction.EXECUTE);
        // 100 condensed mB add 1000 here, which becomes 1 mB of distilled water below.
        condensation += condensed * 10;
        FluidStack condensate = new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), condensation / 1000);
        // Only whole units are converted, and only what the water tank took is subtracted, so the
        // rest stays for later runs.
        condensation -= 1000 * waterTank.fill(condensate, IFluidHandler.FluidAction.EXECUTE);
        int dry = waterTank.getCapacity() - waterTank.getFluidAmount();
        // The output scales by the dry share of the water tank: 1000 mB of normal steam with 250
        // of 1000 mB water gives 2 × 1000 × 750 / 1000 = 1500 kU.
        kUoutput = (hotExhaust ? 4 : 2) * used * dry / waterTank.getCapacity();
        kUleft = kUoutput;
        // The pre-increment counts this run, so every tenth run damages the turbine by 1.
        if (++runs % 10 == 0) {
            turbine.hurtAndBreak(1, (ServerLevel) level, null, broken -> {
            });
        }
        setChanged();
        return true;
    }

    /** Pushes the exhaust into the block behind (a condenser). */
    public void exhaust() {
        Direction back = getFacing().getOpposite();
        // The handler of the block behind is asked for on its face toward this turbine, which
        // points along getFacing().
        IFluidHandler target = level.getCapability(Capabilities.FluidHandler.BLOCK, worldPosition.relative(back), getFacing());
        if (target != null) {
            // The whole exhaust tank is offered, and the amount that moves depends on the target.
            FluidMachine.transfer(exhaustTank, target, exhaustTank.getFluidAmount());
        }
    }

    @Override
    public int requestkineticenergy(Direction side, int amount) {
        if (side != getFacing() || amount <= 0) {
            return 0;
        }
        // Consumers share one run's output; whatever they leave is dropped when the next run
        // resets kUleft.
        int n = Math.min(amount, kUleft);
        kUleft -= n;
        return n;
    }

    @Override
    public FluidTank[] tanks() {
        return new FluidTank[] {steamTank, waterTank, exhaustTank};
    }

    @Override
    public boolean canInput(Direction side) {
        // Fluids enter on every face except the front, the kU output.
        return side != getFacing();
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerSteamMachines.Turbine(id, inv, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        condensation = tag.getInt("condensation");
        hotExhaust = tag.getBoolean("hotExhaust");
        runs = tag.getInt("runs");
        // Tanks are read and written in the order tanks() gives: steam, water, exhaust.
        TileEntityElectricMachine.readTanks(tag, provider, tanks());
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putInt("condensation", condensation);
        tag.putBoolean("hotExhaust", hotExhaust);
        tag.putInt("runs", runs);
        TileEntityElectricMachine.writeTanks(tag, provider, tanks());
    }
}
