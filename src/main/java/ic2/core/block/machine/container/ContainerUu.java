/*
 * Holds the menus for the scanner, the replicator and the pattern storage. The first two sync
 * their state and forward numeric events to onNetworkEvent, and pattern storage shows only its
 * disk slot.
 */
package ic2.core.block.machine.container;

import ic2.core.ContainerBase;
import ic2.core.block.machine.tileentity.TileEntityPatternStorage;
import ic2.core.block.machine.tileentity.TileEntityReplicator;
import ic2.core.block.machine.tileentity.TileEntityScanner;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public final class ContainerUu {
    private ContainerUu() {}

    public static class Scanner extends ContainerElectricMachine<TileEntityScanner> {
        public Scanner(int id, Inventory inv, TileEntityScanner base) {
            super(id, inv, base, 166, 8, 43);
            addSlot(new SlotInvSlot(base.inputSlot, 0, 55, 35));
            addSlot(new SlotInvSlot(base.diskSlot, 0, 152, 65));
            sync(() -> base.progress, v -> base.progress = (int) v);
            // The enum travels as its ordinal and maps back through values(), so both sides must
            // have the same constant order. An ordinal out of range would throw.
            sync(() -> base.state.ordinal(), v -> base.state = TileEntityScanner.State.values()[(int) v]);
        }

        @Override
        public void onContainerEvent(String s) {
            try {
                // Only parse failures are swallowed, and the parsed number goes to onNetworkEvent
                // as is.
                base.onNetworkEvent(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {}
        }
    }

    public static class Replicator extends ContainerElectricMachine<TileEntityReplicator> {
        public Replicator(int id, Inventory inv, TileEntityReplicator base) {
            super(id, inv, base, 184, 152, 83);
            addSlot(new SlotInvSlot(base.containerSlot, 0, 8, 62));
            addSlot(new SlotInvSlot(base.cellSlot, 0, 8, 80));
            addSlot(new SlotInvSlot(base.outputSlot, 0, 90, 59));
            for (int i = 0; i < base.upgradeSlot.size(); i++) addSlot(new SlotInvSlot(base.upgradeSlot, i, 152, 8 + i * 18));
            // These two values are assigned without casts, unlike the int fields.
            sync(() -> base.uuProcessed, v -> base.uuProcessed = v);
            sync(() -> base.patternUu, v -> base.patternUu = v);
            // Mode is synced by ordinal in the same way as the scanner's state.
            sync(() -> base.mode.ordinal(), v -> base.mode = TileEntityReplicator.Mode.values()[(int) v]);
            FluidSync.tank(this, base.getFluidTank());
        }

        @Override
        public void onContainerEvent(String s) {
            try {
                base.onNetworkEvent(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {}
        }
    }

    public static class PatternStorage extends ContainerBase<TileEntityPatternStorage> {
        public PatternStorage(int id, Inventory inv, TileEntityPatternStorage base) {
            super(id, inv, base);
            addPlayerInventorySlots(inv, 166);
            // Has no sync calls, so only the disk slot's contents change on the client.
            addSlot(new SlotInvSlot(base.diskSlot, 0, 152, 29));
        }
    }
}
