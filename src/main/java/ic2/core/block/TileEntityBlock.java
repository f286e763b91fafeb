package ic2.core.block;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergyTile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Base of every IC2 block entity.
 *
 * Lifecycle: {@link #onLoaded()} runs once the block entity is in a level (from the host's onLoad, unless somebody already
 * called it), {@link #onUnloaded()} when its chunk unloads or it is removed; both are public and may be called directly.
 * {@link #tick()} is driven by the block's ticker and dispatches to {@link #updateEntityServer()} / {@link #updateEntityClient()}.
 * Facing and active flag live in the block state ({@link BlockTileEntity#FACING}, {@link BlockTileEntity#ACTIVE}).
 * Subclasses persist their data in {@link #readFromNBT} / {@link #writeToNBT}, which also make up the client update.
 */
public abstract class TileEntityBlock extends BlockEntity {

    private boolean loaded;

    public TileEntityBlock(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (!this.loaded && !this.isRemoved()) {
            this.onLoaded();
        }
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        if (this.loaded) {
            this.onUnloaded();
        }
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        if (this.loaded) {
            this.onUnloaded();
        }
    }

    /** Called once the block entity is in a loaded level; subclasses call super first. */
    public void onLoaded() {
        this.loaded = true;
        if (this instanceof IEnergyTile) EnergyNet.instance.addTile(this);
    }

    /** Called when the block entity leaves the level (chunk unload or removal); subclasses call super last. */
    public void onUnloaded() {
        if (this instanceof IEnergyTile) EnergyNet.instance.removeTile(this);
        this.loaded = false;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void tick() {
        if (this.level != null && this.level.isClientSide()) {
            this.updateEntityClient();
        } else {
            this.updateEntityServer();
        }
    }

    protected void updateEntityServer() {
    }

    protected void updateEntityClient() {
    }

    public Direction getFacing() {
        BlockState state = this.getBlockState();
        return state.hasProperty(BlockTileEntity.FACING) ? state.getValue(BlockTileEntity.FACING) : Direction.NORTH;
    }

    public void setFacing(Direction facing) {
        this.setStateValue(BlockTileEntity.FACING, facing);
    }

    public boolean getActive() {
        BlockState state = this.getBlockState();
        return state.hasProperty(BlockTileEntity.ACTIVE) && state.getValue(BlockTileEntity.ACTIVE);
    }

    public void setActive(boolean active) {
        this.setStateValue(BlockTileEntity.ACTIVE, active);
    }

    private <V extends Comparable<V>> void setStateValue(Property<V> property, V value) {
        BlockState state = this.getBlockState();
        if (!state.hasProperty(property) || state.getValue(property).equals(value)) {
            return;
        }
        state = state.setValue(property, value);
        if (this.level != null && this.level.getBlockEntity(this.worldPosition) == this) {
            this.level.setBlock(this.worldPosition, state, 3);
        } else {
            this.setBlockState(state);
        }
    }

    public boolean wrenchCanSetFacing(Player player, Direction side) {
        return this.getBlockState().hasProperty(BlockTileEntity.FACING) && side != this.getFacing();
    }

    public boolean wrenchCanRemove(Player player) {
        return true;
    }

    /** Chance that a wrench removal drops the block itself rather than its plain parts. */
    public float getWrenchDropRate() {
        return 1.0F;
    }

    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
    }

    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        this.readFromNBT(tag, provider);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        this.writeToNBT(tag, provider);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        return this.saveWithoutMetadata(provider);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /** Resends the block entity's data to the clients (after a change their renderers show). */
    public void sendClientUpdate() {
        if (this.level != null && !this.level.isClientSide()) {
            this.setChanged();
            this.level.sendBlockUpdated(this.worldPosition, this.getBlockState(), this.getBlockState(), 3);
        }
    }
}
