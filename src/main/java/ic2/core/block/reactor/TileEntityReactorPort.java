/*
 * Three reactor port block entities (an access hatch, a redstone port and a fluid port) share one
 * reactor search over the cube around them. The redstone port polls its neighbour signal every 20
 * ticks and passes changes to the reactor. The fluid port ticks its upgrade and opens its own
 * menu.
 */
package ic2.core.block.reactor;

import ic2.api.reactor.IReactorChamber;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.IUpgradeItem;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class TileEntityReactorPort {

    /**
     * Only a namespace for the nested classes, so it is never instantiated.
     */
    private TileEntityReactorPort() {
        
    }

    /**
     * Scans all 27 positions of the 3x3x3 cube, including the port's own. It returns a reactor
     * found directly, or one reached through an adjacent chamber. Unloaded positions are skipped,
     * and it returns null for a null level or when nothing is found.
     */
    static TileEntityNuclearReactor findReactor(Level level, BlockPos pos) {
        if (level == null) return null;
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
            if (!level.isLoaded(p)) continue;
            BlockEntity be = level.getBlockEntity(p);
            if (be instanceof TileEntityNuclearReactor r) return r;
            if (be instanceof IReactorChamber c && c.getReactor() instanceof TileEntityNuclearReactor r) return r;
        }
        return null;
    }

    public static class AccessHatch extends TileEntityBlock {
        public AccessHatch(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.REACTOR_ACCESS_HATCH.get(), pos, state);
        }
        public TileEntityNuclearReactor getReactor() {
            return findReactor(level, worldPosition);
        }
        @Override
        public float getWrenchDropRate() {
            return 0.8F;
        }
    }

    public static class RedstonePort extends TileEntityBlock {
        private boolean powered;
        private int ticker;
        public RedstonePort(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.REACTOR_REDSTONE_PORT.get(), pos, state);
        }
        @Override
        protected void updateEntityServer() {
            if (++this.ticker < 20) return;
            this.ticker = 0;
            // Polled only on the 20th tick, like the chamber.
            boolean p = level.hasNeighborSignal(worldPosition);
            if (p != powered) {
                // The new state is stored before the reactor lookup, so a change seen while no
                // reactor is found is not sent again until the signal flips.
                powered = p;
                TileEntityNuclearReactor r = findReactor(level, worldPosition);
                if (r != null) r.setRedstoneSignal(p);
            }
        }
        @Override
        public float getWrenchDropRate() {
            return 0.8F;
        }
    }

    public static class FluidPort extends TileEntityInventory implements IHasGui, IUpgradableBlock {
        /**
         * Holds a single upgrade item.
         */
        public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 1);
        public FluidPort(BlockPos pos, BlockState state) {
            super(Ic2BlockEntities.REACTOR_FLUID_PORT.get(), pos, state);
        }
        public TileEntityNuclearReactor getReactor() {
            return findReactor(level, worldPosition);
        }
        @Override
        protected void updateEntityServer() {
            super.updateEntityServer();
            for (int i = 0; i < this.upgradeSlot.size(); ++i) {
                ItemStack s = this.upgradeSlot.get(i);
                // Each upgrade whose tick reports a change marks the port as changed.
                if (s.getItem() instanceof IUpgradeItem u && u.onTick(s, this)) super.setChanged();
            }
        }
        @Override
        public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
            return new ContainerReactorFluidPort(id, inv, this);
        }
        @Override
        public Set<UpgradableProperty> getUpgradableProperties() {
            // Limits accepted upgrades to fluid consuming and fluid producing ones.
            return EnumSet.of(UpgradableProperty.FluidConsuming, UpgradableProperty.FluidProducing);
        }
        @Override
        public double getEnergy() { return 40; }
        @Override
        public boolean useEnergy(double amount) { return true; }
        @Override
        public float getWrenchDropRate() {
            return 0.8F;
        }
    }
}
