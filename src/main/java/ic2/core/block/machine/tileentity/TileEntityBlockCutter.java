package ic2.core.block.machine.tileentity;

import ic2.api.item.IBlockCuttingBlade;
import ic2.core.ContainerBase;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerBlockCutter;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityBlockCutter extends TileEntityStandardMachine {
    public final InvSlot cutterSlot = new InvSlot(this, "cutter", InvSlot.Access.NONE, 1) {
        @Override public boolean accepts(ItemStack stack) { return stack.getItem() instanceof IBlockCuttingBlade; }
    };
    public boolean bladetoweak;
    public TileEntityBlockCutter(BlockPos pos, BlockState state) { super(Ic2BlockEntities.BLOCK_CUTTER.get(), pos, state, 48, 900, 1); }
    public boolean isbladetoweak() { return bladetoweak; }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerBlockCutter(id, inventory, this); }
}
