/*
 * Scans the item in the input slot for 3,300 ticks at 256 EU per tick, then waits for the GUI to
 * record it. Each server tick recomputes state from the input, the first adjacent pattern storage
 * and the crystal memory slot. A GUI event then stores one copy of the item in the storage, or
 * without a storage writes it into the crystal memory's custom data, and removes one item from the
 * input. Only progress is saved, and state is rebuilt on the next tick.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.container.ContainerUu;
import ic2.core.item.ItemCrystalMemory;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.uu.UuGraph;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.state.BlockState;

/** Scans an item with a finite UU value and records it into the adjacent pattern storage or a crystal memory. */
public class TileEntityScanner extends TileEntityElectricMachine implements IHasGui {
    public enum State { IDLE, NO_STORAGE, SCANNING, COMPLETED, FAILED, TRANSFER_ERROR, ALREADY_RECORDED }
    /**
     * 3,300 ticks at 256 EU is 844,800 EU, more than the 512,000 EU buffer holds, so a full scan
     * needs power arriving while it runs.
     */
    public static final int duration = 3300;
    private static final int energyPerTick = 256;
    public final InvSlot inputSlot = new InvSlot(this, "input", InvSlot.Access.I, 1);
    public final InvSlot diskSlot = new InvSlot(this, "disk", InvSlot.Access.IO, 1) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack.getItem() instanceof ItemCrystalMemory;
        }
    };
    public int progress;
    public State state = State.IDLE;

    public TileEntityScanner(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.SCANNER.get(), pos, state, 512000, 2);
    }

    /** GUI buttons; 1 records the finished scan and consumes the item. */
    public void onNetworkEvent(int event) {
        // Event 0 restarts the scan from zero.
        if (event == 0) {
            progress = 0;
            state = State.IDLE;
        } else if (event == 1 && state == State.COMPLETED) {
            TileEntityPatternStorage storage = getStorage();
            // The storage or the disk may have gone since the tick that reported COMPLETED.
            if (storage == null && diskSlot.isEmpty()) {
                state = State.TRANSFER_ERROR;
                return;
            }
            ItemStack pattern = inputSlot.get().copyWithCount(1);
            // The adjacent storage takes precedence; the disk is written only when there is no
            // storage, and the write replaces whatever it held.
            if (storage == null) {
                diskSlot.get().set(DataComponents.CUSTOM_DATA, CustomData.of((CompoundTag) pattern.save(level.registryAccess())));
            } else {
                storage.getPatterns().add(pattern);
                storage.setChanged();
            }
            ItemStack scanned = inputSlot.get();
            scanned.shrink(1);
            inputSlot.put(scanned);
            progress = 0;
            state = State.IDLE;
        }
        setChanged();
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        ItemStack scanned = inputSlot.get();
        TileEntityPatternStorage storage = getStorage();
        boolean recordable = storage != null || !diskSlot.isEmpty();
        boolean working = false;
        if (scanned.isEmpty()) {
            progress = 0;
            state = State.IDLE;
        } else if (!recordable) {
            state = State.NO_STORAGE;
        } else if (progress < duration) {
            // Without 256 EU, the tick makes no progress but stays in SCANNING.
            working = useEnergy(energyPerTick);
            if (working) {
                progress++;
            }
            state = State.SCANNING;
        }
        // Re-evaluated every tick once the scan is done, so adding or removing a storage or a
        // matching pattern changes the state shown; this also restores the state after loading.
        if (progress >= duration && recordable) {
            if (UuGraph.get(scanned) == Double.POSITIVE_INFINITY) {
                state = State.FAILED;
            } else {
                // Duplicates are checked only against a storage, not a disk; isRecorded compares
                // the item alone and ignores components.
                state = storage != null && isRecorded(storage, scanned) ? State.ALREADY_RECORDED : State.COMPLETED;
            }
        }
        setActive(working);
    }

    private TileEntityPatternStorage getStorage() {
        for (Direction dir : Direction.values()) {
            if (level.getBlockEntity(worldPosition.relative(dir)) instanceof TileEntityPatternStorage storage) {
                return storage;
            }
        }
        return null;
    }

    private static boolean isRecorded(TileEntityPatternStorage storage, ItemStack stack) {
        for (ItemStack pattern : storage.getPatterns()) {
            if (ItemStack.isSameItem(pattern, stack)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerUu.Scanner(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        progress = tag.getInt("progress");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("progress", progress);
    }
}
