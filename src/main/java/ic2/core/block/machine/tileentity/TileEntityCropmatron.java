package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.crop.ContainerCrops;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Scans the crops around it and gives them fertilizer, water and Weed-EX. */
public class TileEntityCropmatron extends TileEntityElectricMachine implements FluidMachine, IHasGui {
    public final InvSlot fertilizerSlot = new InvSlot(this, "fertilizer", InvSlot.Access.I, 7);
    public final InvSlot weedExSlot = new InvSlot(this, "weedEx", InvSlot.Access.I, 7);
    public final InvSlotConsumableLiquid waterInput = FluidMachine.slot(this, "waterInput", false, Fluids.WATER);
    public final InvSlotOutput waterOutput = new InvSlotOutput(this, "waterOutput", 1);
    public final FluidTank fluidTank = new FluidTank(2000, f -> f.is(Fluids.WATER));
    private final FluidTank[] tanks = {fluidTank};
    public int scanX, scanY, scanZ;
    public TileEntityCropmatron(BlockPos pos, BlockState state) { super(Ic2BlockEntities.CROPMATRON.get(), pos, state, 10000, 1); }
    public void scan() { throw new UnsupportedOperationException("TODO"); }
    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }
    @Override public FluidTank[] tanks() { return tanks; }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerCrops.Matron(id, inventory, this); }
}
