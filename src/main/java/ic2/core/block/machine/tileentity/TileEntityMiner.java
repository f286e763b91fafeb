/*
 * Mining shaft controller. Each server tick runs the inherited electric tick, then runs work() if
 * a drill is present or a pipe already hangs below. work() finds the pipe tip and, without a
 * drill, pulls one pipe back into pipeSlot. With a drill, it first digs ore within the scanner
 * radius on the tip's layer, then digs the block under the tip and extends the shaft. dig()
 * spreads each block over several ticks counted in progress and breaks the block only once all its
 * drops fit in buffer. When the tip reaches a liquid source, canProvideLiquid and liquidPos expose
 * that source to a neighbouring pump.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.item.ElectricItem;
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

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.Tags;

/** Drives a mining pipe shaft down, mining what is below and the ores its scanner finds; pulls the pipe back without a drill. */
public class TileEntityMiner extends TileEntityElectricMachine implements IHasGui {
    public final InvSlot drillSlot = slot("drill", s -> s.getItem() instanceof ItemDrill);
    public final InvSlot pipeSlot = slot("pipe", s -> s.is(Ic2Items.MINING_PIPE.get()));
    public final InvSlot scannerSlot = slot("scanner", s -> s.getItem() instanceof ItemScanner);
    public final InvSlotOutput buffer = new InvSlotOutput(this, "buffer", 15);
    /**
     * Counts ticks towards breaking the current block in dig; it is saved, and it is reset only
     * when a block is actually broken.
     */
    public int progress;
    /** Set while the shaft stands on a liquid; liquidPos is where, for an adjacent pump to drain. */
    public boolean canProvideLiquid;
    public BlockPos liquidPos;
    /**
     * layer is the Y for which scanRadius was last computed. Starting at Integer.MIN_VALUE forces
     * a scan on the first drilling tick, and a radius of -1 makes the ore loops run zero times.
     * Neither value is saved, so a reloaded miner scans its current layer again.
     */
    private int layer = Integer.MIN_VALUE, scanRadius;

    public TileEntityMiner(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.MINER.get(), pos, state, 1000, 2);
    }

    private InvSlot slot(String name, Predicate<ItemStack> accepts) {
        return new InvSlot(this, name, InvSlot.Access.I, 1) {
            @Override
            public boolean accepts(ItemStack stack) {
                return accepts.test(stack);
            }
        };
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        BlockState below = level.getBlockState(worldPosition.below());
        // Without a drill, work still runs while pipe hangs below, which is how the shaft is
        // withdrawn.
        if (!drillSlot.isEmpty() || below.is(Ic2Blocks.MINING_PIPE.get()) || below.is(Ic2Blocks.MINING_PIPE_TIP.get())) {
            work();
        }
    }

    /** Extends, digs or (without drill) withdraws the shaft; mines scanned ore on each new layer; finds liquids. */
    private void work() {
        // Walks down through pipe and tip blocks; with nothing below, tip stays at the miner's own
        // position.
        BlockPos tip = worldPosition;
        while (level.getBlockState(tip.below()).is(Ic2Blocks.MINING_PIPE.get()) || level.getBlockState(tip.below()).is(Ic2Blocks.MINING_PIPE_TIP.get())) {
            tip = tip.below();
        }
        int pipes = pipeSlot.get().getCount();
        if (drillSlot.isEmpty()) {
            // Withdrawal stops once 64 pipes are held. Each tick removes the tip, places a new tip
            // one block higher unless that block is the miner itself, and returns one pipe, so an
            // empty slot goes from 0 to 1.
            if (pipes < 64) {
                level.removeBlock(tip, false);
                if (!tip.above().equals(worldPosition)) {
                    level.setBlock(tip.above(), Ic2Blocks.MINING_PIPE_TIP.get().defaultBlockState(), 3);
                }
                pipeSlot.put(new ItemStack(Ic2Items.MINING_PIPE.get(), pipes + 1));
            }
            return;
        }
        ItemDrill drill = (ItemDrill) drillSlot.get().getItem();
        // The scan runs once per new tip Y and never at the miner's own level. The scanner's
        // radius applies only if its charge for the scan can be used; otherwise the radius is -1.
        if (tip.getY() != layer) {
            layer = tip.getY();
            scanRadius = tip != worldPosition && scannerSlot.get().getItem() instanceof ItemScanner scanner
                    && ElectricItem.manager.use(scannerSlot.get(), scanner.costPerScan, null) ? scanner.radius : -1;
        }
        // Only one ore is worked per tick, and the return keeps the shaft in place until dig has
        // removed every ore in range on this layer.
        for (int dx = -scanRadius; dx <= scanRadius; dx++) {
            for (int dz = -scanRadius; dz <= scanRadius; dz++) {
                if (level.getBlockState(tip.offset(dx, 0, dz)).is(Tags.Blocks.ORES)) {
                    dig(tip.offset(dx, 0, dz), drill);
                    return;
                }
            }
        }
        BlockPos below = tip.below();
        BlockState state = level.getBlockState(below);
        // A liquid source under the tip halts descent and is offered to pumps. These fields are
        // recomputed on every drilling tick that reaches this point.
        canProvideLiquid = state.getFluidState().isSource();
        liquidPos = canProvideLiquid ? below : null;
        // Descent also stops with no pipes left, below the world's minimum build height, or at a
        // block with negative destroy speed such as bedrock.
        if (canProvideLiquid || pipes == 0 || below.getY() < level.getMinBuildHeight() || state.getDestroySpeed(level, below) < 0) {
            return;
        }
        // Replaceable blocks take the new tip at once without digging, and the old tip becomes
        // plain pipe unless it is the miner itself.
        if (state.canBeReplaced() || dig(below, drill)) {
            if (tip != worldPosition) {
                level.setBlock(tip, Ic2Blocks.MINING_PIPE.get().defaultBlockState(), 3);
            }
            level.setBlock(below, Ic2Blocks.MINING_PIPE_TIP.get().defaultBlockState(), 3);
            pipeSlot.put(new ItemStack(Ic2Items.MINING_PIPE.get(), pipes - 1));
        }
    }

    /** Digs over 4000 / operation cost ticks at a quarter of that cost per tick; true once the drops are in the buffer. */
    private boolean dig(BlockPos pos, ItemDrill drill) {
        // With operationEnergyCost 160, each tick uses 40 EU and the block breaks on the 25th
        // powered tick, since 4000 / 160 = 25. If energy fails, short-circuiting leaves progress
        // unchanged.
        if (!useEnergy(drill.operationEnergyCost / 4.0) || ++progress < 4000 / drill.operationEnergyCost) {
            return false;
        }
        // Drops are computed as if the block were broken with the drill stack, with no entity.
        List<ItemStack> drops = Block.getDrops(level.getBlockState(pos), (ServerLevel) level, pos, level.getBlockEntity(pos), null, drillSlot.get());
        // If the buffer cannot take every drop, the block stays and progress keeps its count, so
        // the next tick tries again.
        if (!buffer.canAdd(drops)) {
            return false;
        }
        buffer.add(drops);
        progress = 0;
        level.removeBlock(pos, false);
        return true;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerMiner(id, inv, this);
    }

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
