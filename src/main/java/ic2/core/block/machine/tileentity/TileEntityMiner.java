package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerMiner;
import ic2.core.item.tool.ItemDrill;
import ic2.core.item.tool.ItemScanner;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Drives a mining pipe shaft down, mining what is below and the ores its scanner finds; pulls the pipe back without a drill. */
public class TileEntityMiner extends TileEntityElectricMachine implements IHasGui {
    public final InvSlot drillSlot = slot("drill", s -> s.getItem() instanceof ItemDrill);
    public final InvSlot pipeSlot = slot("pipe", s -> s.is(Ic2Items.MINING_PIPE.get()));
    public final InvSlot scannerSlot = slot("scanner", s -> s.getItem() instanceof ItemScanner);
    public final InvSlotOutput buffer = new InvSlotOutput(this, "buffer", 15);
    public int progress;
    /** Set while the shaft stands on a liquid; liquidPos is where, for an adjacent pump to drain. */
    public boolean canProvideLiquid;
    public BlockPos liquidPos;

    public TileEntityMiner(BlockPos pos, BlockState state) { super(Ic2BlockEntities.MINER.get(), pos, state, 1000, 2); }

    private InvSlot slot(String name, Predicate<ItemStack> accepts) {
        return new InvSlot(this, name, InvSlot.Access.I, 1) {
            @Override public boolean accepts(ItemStack stack) { return accepts.test(stack); }
        };
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        BlockState below = level.getBlockState(worldPosition.below());
        if (!drillSlot.isEmpty() || below.is(Ic2Blocks.MINING_PIPE.get()) || below.is(Ic2Blocks.MINING_PIPE_TIP.get())) work();
    }

    /** Extends, digs or (without drill) withdraws the shaft; mines scanned ore on each new layer; finds liquids. */
    private void work() {
        throw new UnsupportedOperationException("TODO");
    }

    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inv) { return new ContainerMiner(id, inv, this); }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        progress = tag.getInt("progress");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putInt("progress", progress);
    }
}
