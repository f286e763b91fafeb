/*
 * Block entity of a reactor chamber that acts as an extension of an adjacent nuclear reactor. On
 * the server it asks that reactor to refresh its chambers when the chamber loads or unloads. It
 * polls redstone once a second and forwards changes to the reactor, opens the reactor's menu, and
 * offers energy to any receiver on any side.
 */
package ic2.core.block.reactor;

import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.reactor.IReactorChamber;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityBlock;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityReactorChamber extends TileEntityBlock implements IHasGui, IReactorChamber, IEnergyEmitter {

    private boolean redpowered;
    private int ticker;
    
    public TileEntityReactorChamber(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.REACTOR_CHAMBER.get(), pos, state);
    }
    
    @Override
    public void onLoaded() {
        super.onLoaded();
        if (!this.level.isClientSide) {
            TileEntityNuclearReactor r = this.getReactor();
            if (r != null) {
                r.refreshChambers();
            }
        }
    }

    @Override
    public void onUnloaded() {
        // The refresh is skipped on the client and while the server is not running.
        if (level != null && !this.level.isClientSide && level.getServer() != null && level.getServer().isRunning()) {
            TileEntityNuclearReactor r = this.getReactor();
            if (r != null) {
                r.refreshChambers();
            }
        }
        super.onUnloaded();
    }
    @Override
    protected void updateEntityServer() {
        // Counts ticks so the redstone check runs only every 20th server tick.
        if (++this.ticker < 20) {
            return;
        }
        this.ticker = 0;
        boolean powered = this.level.hasNeighborSignal(this.worldPosition);
        // The reactor is told only when the signal changes, not on every check.
        if (powered != this.redpowered) {
            this.redpowered =  powered;
            this.setRedstoneSignal(powered);
        }
    }
    
    @Override
    public boolean emitsEnergyTo(BlockEntity receiver, Direction direction) {
        return true;
    }

    @Override
    public TileEntityNuclearReactor getReactor() {
        if (level == null) {
            return null;
        }
        // The first live reactor in Direction order wins; neighbours in unloaded chunks and
        // removed reactors are skipped.
        for (Direction d : Direction.values()) {
            BlockPos p = this.worldPosition.relative(d);
            if (level.isLoaded(p) && level.getBlockEntity(p) instanceof TileEntityNuclearReactor r && !r.isRemoved()) {
                return r;
            }
        }
        return null;
    }

    @Override
    public void setRedstoneSignal(boolean redstone) {
        TileEntityNuclearReactor r = this.getReactor();
        if (r != null) {
            r.setRedstoneSignal(redstone);
        }
    }
    
    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inv) {
        TileEntityNuclearReactor r = getReactor();
        // With no adjacent reactor there is no menu to open.
        return r == null ? null : r.getGuiContainer(id, inv);
    }
    
    @Override
    public float getWrenchDropRate() {
        return 0.8F;
    }
}
