/*
 * Energy-net conductor whose cable kind comes from its block and whose colour comes from the block
 * state. updateConnections runs only on the server. It recomputes all six side properties and
 * writes the state only if one changed. Foam follows a cycle: changeFoam(1) schedules a block tick
 * 600 ticks ahead, and foamTick hardens soft foam to 2. Hard foam takes paint into foamColor and
 * retextures; changeFoam(0) clears both. The static event handlers route paint and retexture
 * events to the cable at the event position. The foam level, foam colour and retexture are saved
 * in NBT.
 */
package ic2.core.block.wiring;

import ic2.api.energy.tile.IEnergyAcceptor;
import ic2.api.energy.tile.IEnergyConductor;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.event.PaintEvent;
import ic2.api.event.RetextureEvent;
import ic2.core.block.Retexture;
import ic2.core.block.TileEntityBlock;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * Links to neighbouring energy tiles (not to cables of another colour) and shows the links in its state. Foam: 1 soft
 * (hardens on a scheduled tick), 2 hard; hard foam takes paint (foamColor) and borrowed looks.
 */
@EventBusSubscriber(modid = "ic2")
public class TileEntityCable extends TileEntityBlock implements IEnergyConductor {
    public byte foamed;
    /**
     * Foam paint is kept apart from the block's COLOR value and is reset when foam is removed.
     */
    public int foamColor;
    public final Retexture retexture = new Retexture();

    public TileEntityCable(BlockPos pos, BlockState state) {
        this(Ic2BlockEntities.CABLE.get(), pos, state);
    }

    protected TileEntityCable(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public CableType getCableType() {
        // The cast requires that the block at this position is a BlockCable.
        return ((BlockCable) getBlockState().getBlock()).type;
    }

    public int getColor() {
        // Colour 0 acts as uncoloured, so canLink lets it join a cable of any colour.
        return getBlockState().getValue(BlockCable.COLOR);
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
        // Links are rebuilt as soon as the cable is loaded, not only on neighbour changes.
        updateConnections();
    }

    /**
     * The source position is ignored; every neighbour change rechecks all six sides.
     */
    public void onNeighborUpdate(BlockPos from) {
        updateConnections();
    }

    public void updateConnections() {
        // Skips when there is no level, on clients, and when another block entity now occupies
        // this position.
        if (level == null || level.isClientSide() || level.getBlockEntity(worldPosition) != this) return;
        BlockState state = getBlockState();
        for (Direction dir : Direction.values()) {
            BlockEntity te = level.getBlockEntity(worldPosition.relative(dir));
            // A side is linked when canLink passes and the neighbour accepts from or emits to this
            // cable. The neighbour is asked about its own face, so a tile to the east is asked
            // about WEST.
            state = state.setValue(BlockCable.PROPS.get(dir), canLink(te) && (te instanceof IEnergyAcceptor a && a.acceptsEnergyFrom(this, dir.getOpposite())
                    || te instanceof IEnergyEmitter e && e.emitsEnergyTo(this, dir.getOpposite())));
        }
        // Flag 3 updates neighbours and clients; the write is skipped when every side came out as
        // before.
        if (state != getBlockState()) level.setBlock(worldPosition, state, 3);
    }

    protected boolean canLink(BlockEntity te) {
        // A null neighbour never links, and a cut cable on either side blocks the link. Non-cable
        // tiles are checked only against this cable's cut state. Between cables, colour 0 links
        // with anything, 3 links with 3, and 3 and 5 stay apart.
        return te != null && !isCut() && (!(te instanceof TileEntityCable c)
                || !c.isCut() && (getColor() == 0 || c.getColor() == 0 || getColor() == c.getColor()));
    }

    protected boolean isCut() {
        // A plain cable is never cut; TileEntityCableSplitter overrides this.
        return false;
    }

    @Override
    public boolean acceptsEnergyFrom(BlockEntity emitter, Direction side) {
        // Both directions use the same rule and ignore the side.
        return canLink(emitter);
    }

    @Override
    public boolean emitsEnergyTo(BlockEntity receiver, Direction side) {
        return canLink(receiver);
    }

    @Override
    public double getConductionLoss() {
        return getCableType().loss;
    }

    @Override
    public double getConductorBreakdownEnergy() {
        return getCableType().capacity + 1;
    }

    public void changeFoam(int foam) {
        // Any value is stored as a byte; callers use 0, 1 or 2.
        foamed = (byte) foam;
        // Taking the foam off also drops any paint and borrowed texture.
        if (foam == 0) {
            foamColor = 0;
            retexture.clear();
        }
        // Only the server schedules the hardening tick and pushes the change to clients.
        if (level != null && !level.isClientSide()) {
            // The block's tick fires 600 ticks later; foamTick is what turns soft foam hard.
            if (foam == 1) level.scheduleTick(worldPosition, getBlockState().getBlock(), 600);
            sendClientUpdate();
        }
    }

    public void foamTick() {
        // Only soft foam hardens, so calling this on hard or absent foam does nothing.
        if (foamed == 1) changeFoam(2);
    }

    public boolean changeColor(int color) {
        // Hard foam takes any colour into foamColor, leaves the block colour alone and skips the
        // colorable check.
        if (foamed == 2) {
            foamColor = color;
            sendClientUpdate();
            return true;
        }
        // Painting is refused for soft foam, for kinds that are not colorable, and when there is
        // no level.
        if (foamed != 0 || !getCableType().colorable || level == null) return false;
        // Repainting with the current colour still returns true but does not write the block.
        if (getColor() != color) {
            level.setBlock(worldPosition, getBlockState().setValue(BlockCable.COLOR, color), 3);
            // A new colour can add or drop links with neighbouring cables.
            updateConnections();
        }
        return true;
    }

    @SubscribeEvent
    public static void onPaint(PaintEvent event) {
        // painted is set only if the cable accepted the colour.
        if (event.level.getBlockEntity(event.pos) instanceof TileEntityCable cable && cable.changeColor(event.color)) event.painted = true;
    }

    @SubscribeEvent
    public static void onRetexture(RetextureEvent event) {
        // Retexture applies only to hard foam, and only when Retexture.set accepts the request.
        if (event.level.getBlockEntity(event.pos) instanceof TileEntityCable cable && cable.foamed == 2
                && cable.retexture.set(event.side, event.refState, event.refSide)) {
            cable.sendClientUpdate();
            event.applied = true;
        }
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        foamed = tag.getByte("foamed");
        foamColor = tag.getInt("foamColor");
        retexture.readFromNBT(tag, provider);
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putByte("foamed", foamed);
        tag.putInt("foamColor", foamColor);
        retexture.writeToNBT(tag);
    }
}
