/*
 * Mines the square under the block, sized by the scanner's radius, one layer after another
 * downward, putting the drops into adjacent inventories. xcounter, zcounter and minelayer form a
 * cursor kept between ticks and saves, so work resumes where it stopped; event lets the GUI reset
 * it or flip list mode and silk touch. Upgrades are re-read on each working tick for capacity,
 * tier, cost and speed.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerAdvMiner;
import ic2.core.item.tool.ItemScanner;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;
import ic2.core.util.Util;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Mines the scanner's square layer by layer downward, skipping (blacklist) or keeping only (whitelist) the ListSlot items. */
public class TileEntityAdvMiner extends TileEntityElectricMachine implements IHasGui, IUpgradableBlock {
    public final InvSlot scannerSlot = new InvSlot(this, "scanner", InvSlot.Access.I, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack.getItem() instanceof ItemScanner;
        }
    };
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    /**
     * Filter entries only; automation has no access.
     */
    public final InvSlot ListSlot = new InvSlot(this, "list", InvSlot.Access.NONE, 15);
    /**
     * x and z run 0..2*range from the square's corner; minelayer counts layers below the block.
     */
    public int minelayer, xcounter, zcounter;
    public boolean blacklist = true, silktouch;

    public TileEntityAdvMiner(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.ADV_MINER.get(), pos, state, 4000000, 3);
    }

    /** GUI buttons: 0 restart, 1 black/white list, 2 silk touch. */
    public void event(int event) {
        switch (event) {
            case 0 -> {
                // Restart puts the cursor back at the top layer's corner.
                minelayer = 0;
                xcounter = 0;
                zcounter = 0;
            }
            case 1 -> blacklist = !blacklist;
            case 2 -> silktouch = !silktouch;
            default -> {
            }
        }
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        // Nothing happens without a scanner or with an empty store.
        if (!scannerSlot.isEmpty() && energy > 0) {
            work();
        }
    }

    /**
     * Mines the next block of the current layer and hands the drops to adjacent inventories: 512 EU a block, one block a
     * tick (more with overclockers), looking at most one layer's worth of positions a tick.
     */
    private void work() {
        upgradeSlot.tickNoMark();
        maxEnergy = 4000000 + upgradeSlot.getExtraEnergyStorage();
        tier = 3 + upgradeSlot.getExtraTier();
        int range = ((ItemScanner) scannerSlot.get().getItem()).radius;
        double cost = 512 * upgradeSlot.getEnergyDemandMultiplier();
        // Blocks per tick: a time multiplier of 0.25 gives 4, and any multiplier above 1 still
        // gives 1.
        int blocks = Math.max(1, (int) (1 / upgradeSlot.getProcessTimeMultiplier()));
        // One pass may scan a whole layer of (2r+1)^2 positions, 25 for r = 2, so skipped
        // positions do not use up the tick.
        for (int step = 0; step < (2 * range + 1) * (2 * range + 1) && blocks > 0; step++) {
            BlockPos pos = new BlockPos(worldPosition.getX() - range + xcounter, worldPosition.getY() - 1 - minelayer, worldPosition.getZ() - range + zcounter);
            BlockState state = level.getBlockState(pos);
            // Below the world or short of energy the tick ends without moving the cursor, so the
            // same position is tried again.
            if (pos.getY() < level.getMinBuildHeight() || energy < cost) {
                return;
            }
            // Air, fluids and unbreakable blocks (destroy speed below 0) are passed; in blacklist
            // mode listed blocks are skipped, in whitelist mode only listed ones are mined.
            if (!state.isAir() && state.getFluidState().isEmpty() && state.getDestroySpeed(level, pos) >= 0 && listed(state) != blacklist) {
                List<ItemStack> drops = silktouch ? List.of(new ItemStack(state.getBlock()))
                        : Block.getDrops(state, (ServerLevel) level, pos, level.getBlockEntity(pos));
                for (ItemStack drop : drops) {
                    // Each drop is first tried without inserting; if one does not fit, the tick
                    // ends and the block stays.
                    if (!Util.putInAdjacent(level, worldPosition, drop, true).isEmpty()) {
                        return;
                    }
                }
                for (ItemStack drop : drops) {
                    // Whatever the real insertion leaves is dropped at the miner.
                    Block.popResource(level, worldPosition, Util.putInAdjacent(level, worldPosition, drop, false));
                }
                level.removeBlock(pos, false);
                energy -= cost;
                blocks--;
            }
            // Advance z, then x, then the layer: with range 1, z runs 0..2, then x steps; after x
            // passes 2 the next layer starts.
            if (++zcounter > 2 * range) {
                zcounter = 0;
                if (++xcounter > 2 * range) {
                    xcounter = 0;
                    minelayer++;
                }
            }
        }
    }

    private boolean listed(BlockState state) {
        for (int i = 0; i < ListSlot.size(); i++) {
            // A block counts as listed when its item matches any non-empty entry.
            if (!ListSlot.get(i).isEmpty() && ListSlot.get(i).is(state.getBlock().asItem())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.Processing, UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage, UpgradableProperty.ItemProducing);
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        return new ContainerAdvMiner(id, inv, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        int[] v = tag.getIntArray("miner");
        // A missing or wrong-length array leaves cursor and modes at their current values.
        if (v.length == 5) {
            minelayer = v[0];
            xcounter = v[1];
            zcounter = v[2];
            blacklist = v[3] != 0;
            silktouch = v[4] != 0;
        }
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putIntArray("miner", new int[] {minelayer, xcounter, zcounter, blacklist ? 1 : 0, silktouch ? 1 : 0});
    }
}
