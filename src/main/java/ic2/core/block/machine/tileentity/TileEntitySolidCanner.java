package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerSolidCanner;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntitySolidCanner extends TileEntityStandardMachine {
    public final InvSlot canInputSlot = new InvSlot(this, "canInput", InvSlot.Access.I, 1, InvSlot.InvSide.SIDE);
    public TileEntitySolidCanner(BlockPos pos, BlockState state) { super(Ic2BlockEntities.SOLID_CANNER.get(), pos, state, 2, 200, 1); }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerSolidCanner(id, inventory, this); }
}
