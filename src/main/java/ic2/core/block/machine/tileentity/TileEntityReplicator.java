package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerUu;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Builds the pattern selected from the adjacent pattern storage out of UU matter. */
public class TileEntityReplicator extends TileEntityElectricMachine implements FluidMachine, IHasGui, IUpgradableBlock {
    public enum Mode { STOPPED, SINGLE, CONTINUOUS }
    public final InvSlotConsumableLiquid containerSlot = FluidMachine.slot(this, "container", false, Ic2Fluids.UU_MATTER.get());
    public final InvSlotOutput cellSlot = new InvSlotOutput(this, "cell", 1);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    private final FluidTank tank = new FluidTank(16000, f -> f.is(Ic2Fluids.UU_MATTER.get()));
    private final FluidTank[] tanks = {tank};
    public Mode mode = Mode.STOPPED;
    public ItemStack pattern = ItemStack.EMPTY;
    public double patternUu, uuProcessed;
    public TileEntityReplicator(BlockPos pos, BlockState state) { super(Ic2BlockEntities.REPLICATOR.get(), pos, state, 2_000_000, 3); }
    public FluidTank getFluidTank() { return tank; }
    public int getTankAmount() { return tank.getFluidAmount(); }

    /** GUI buttons; 4 starts replicating the selected pattern. */
    public void onNetworkEvent(int event) { throw new UnsupportedOperationException("TODO"); }
    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }
    @Override public FluidTank[] tanks() { return tanks; }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerUu.Replicator(id, inventory, this); }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.RedstoneSensitive, UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage,
                UpgradableProperty.ItemProducing, UpgradableProperty.FluidConsuming);
    }
}
