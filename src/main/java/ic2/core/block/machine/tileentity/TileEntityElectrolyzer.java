package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerElectrolyzer;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;

/** Next to a storage block: stores its surplus EU as electrolyzed water cells and gives it back when it runs low. */
public class TileEntityElectrolyzer extends TileEntityInventory implements IHasGui {
    public final InvSlot waterSlot = new InvSlot(this, "water", InvSlot.Access.IO, 1, InvSlot.InvSide.TOP);
    public final InvSlot hydrogenSlot = new InvSlot(this, "hydrogen", InvSlot.Access.IO, 1, InvSlot.InvSide.BOTTOM);
    public short energy;
    public TileEntityElectricBlock mfe;
    public TileEntityElectrolyzer(BlockPos pos, BlockState state) { super(Ic2BlockEntities.ELECTROLYZER.get(), pos, state); }
    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerElectrolyzer(id, inventory, this); }
}
