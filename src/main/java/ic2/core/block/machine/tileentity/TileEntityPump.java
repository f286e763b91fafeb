package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerPump;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Pumps the liquid source in front of it (or the one a neighbouring miner reached) into its tank. */
public class TileEntityPump extends TileEntityElectricMachine implements FluidMachine, IHasGui, IUpgradableBlock {
    public final InvSlotConsumableLiquid containerSlot = FluidMachine.slot(this, "container", true);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    public final FluidTank tank = new FluidTank(8000);
    private final FluidTank[] tanks = {tank};
    public TileEntityPump(BlockPos pos, BlockState state) { super(Ic2BlockEntities.PUMP.get(), pos, state, 400, 1); }
    public int getTankAmount() { return tank.getFluidAmount(); }
    public FluidStack getFluidStackfromTank() { return tank.getFluid(); }
    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }
    @Override public FluidTank[] tanks() { return tanks; }
    @Override public boolean canInput(Direction side) { return false; }
    @Override public boolean canOutput(Direction side) { return true; }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerPump(id, inventory, this); }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.Processing, UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage,
                UpgradableProperty.FluidProducing, UpgradableProperty.ItemProducing);
    }
}
