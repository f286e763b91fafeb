/*
 * Menu for the trade-o-mat, holding demand and offer templates plus an input and an output slot.
 * It syncs stock, trade count and the infinite flag, and forwards the owner's button to the block
 * entity. Customers get the templates as locked displays, and the slot helper is shared with the
 * energy-o-mat menu.
 */
package ic2.core.block.personal;

import ic2.core.ContainerBase;
import ic2.core.block.invslot.InvSlot;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ContainerTradeOMat extends ContainerBase<TileEntityTradeOMat> {
    /** Owner view (templates editable) rather than customer view. */
    public final boolean open;

    public ContainerTradeOMat(int id, Inventory inv, TileEntityTradeOMat base, boolean open) {
        super(id, inv, base);
        this.open = open;
        // Only the owner may set what is demanded and offered.
        addSlot(slot(base.demandSlot, 26, 17, !open));
        addSlot(slot(base.offerSlot, 26, 53, !open));
        addSlot(new SlotInvSlot(base.inputSlot, 0, 134, 17));
        addSlot(new SlotInvSlot(base.outputSlot, 0, 134, 53));
        addPlayerInventorySlots(inv, 166);
        sync(() -> base.stock, v -> base.stock = (int) v);
        sync(() -> base.totalTradeCount, v -> base.totalTradeCount = (int) v);
        // The boolean travels as 1 or 0, and any nonzero value reads back as true.
        sync(() -> base.infinite ? 1 : 0, v -> base.infinite = v != 0);
    }

    /** A slot on entry 0; locked: a display the player can neither take from nor fill. */
    static Slot slot(InvSlot invSlot, int x, int y, boolean locked) {
        // Both branches show entry 0; the locked one only overrides pickup and placement.
        return !locked ? new SlotInvSlot(invSlot, 0, x, y) : new SlotInvSlot(invSlot, 0, x, y) {
            @Override
            public boolean mayPickup(Player player) {
                return false;
            }

            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        };
    }

    @Override
    public void onContainerEvent(String event) {
        // The GUI's only button sends "0"; the block entity decides what it does.
        base.onNetworkEvent(player, Integer.parseInt(event));
    }
}
