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
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Steam turbine: steam (taken on all faces but the front) turns the turbine into kU on the front, leaving exhaust and condensate. */
public class TileEntitySteamKineticGenerator extends TileEntityInventory implements FluidMachine, IKineticSource, IHasGui {
    public final FluidTank steamTank = new FluidTank(21000, f -> f.is(Ic2Fluids.STEAM.get()) || f.is(Ic2Fluids.SUPERHEATED_STEAM.get()));
    public final FluidTank waterTank = new FluidTank(1000, f -> f.is(Ic2Fluids.DISTILLED_WATER.get()));
    public final FluidTank exhaustTank = new FluidTank(1000, f -> f.is(Ic2Fluids.STEAM.get()) || f.is(Ic2Fluids.SUPERHEATED_STEAM.get()));
    public final InvSlot turbineSlot = new InvSlot(this, "turbine", InvSlot.Access.I, 1) {
        @Override public boolean accepts(ItemStack stack) { return stack.is(Ic2Items.STEAM_TURBINE.get()); }
    };
    public int kUoutput, kUleft;
    public int condensation;
    public boolean hotExhaust;

    public TileEntitySteamKineticGenerator(BlockPos pos, BlockState state) { super(Ic2BlockEntities.STEAM_KINETIC_GENERATOR.get(), pos, state); }

    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }

    public boolean work() { throw new UnsupportedOperationException("TODO"); }

    public void exhaust() { throw new UnsupportedOperationException("TODO"); }

    @Override
    public int requestkineticenergy(Direction side, int amount) {
        if (side != getFacing() || amount <= 0) return 0;
        int n = Math.min(amount, kUleft);
        kUleft -= n;
        return n;
    }

    @Override public FluidTank[] tanks() { return new FluidTank[] {steamTank, waterTank, exhaustTank}; }
    @Override public boolean canInput(Direction side) { return side != getFacing(); }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inv) { return new ContainerSteamMachines.Turbine(id, inv, this); }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        condensation = tag.getInt("condensation");
        hotExhaust = tag.getBoolean("hotExhaust");
        TileEntityElectricMachine.readTanks(tag, provider, tanks());
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putInt("condensation", condensation);
        tag.putBoolean("hotExhaust", hotExhaust);
        TileEntityElectricMachine.writeTanks(tag, provider, tanks());
    }
}
