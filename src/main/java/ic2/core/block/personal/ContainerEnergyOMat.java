/*
 * Menu for the energy-o-mat. It lays out the slots for the owner or customer view, mirrors the
 * price, credit, buffer and charge tier to the client, and passes GUI button numbers on to the
 * block entity.
 */
package ic2.core.block.personal;

import ic2.core.ContainerBase;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerEnergyOMat extends ContainerBase<TileEntityEnergyOMat> {
    /** Owner view (demand template, upgrade slot and price buttons) rather than customer view. */
    public final boolean open;

    public ContainerEnergyOMat(int id, Inventory inv, TileEntityEnergyOMat base, boolean open) {
        super(id, inv, base);
        this.open = open;
        // Customers see the demanded item but can't take or change it.
        addSlot(ContainerTradeOMat.slot(base.demandSlot, 26, 17, !open));
        addSlot(new SlotInvSlot(base.inputSlot, 0, 26, 53));
        addSlot(new SlotInvSlot(base.chargeSlot, 0, 134, 53));
        // Owner only; in this view the player inventory slots sit one index higher.
        if (open) addSlot(new SlotInvSlot(base.upgradeSlot, 0, 152, 8));
        addPlayerInventorySlots(inv, 166);
        sync(() -> base.euOffer, v -> base.euOffer = (int) v);
        sync(() -> base.paidFor, v -> base.paidFor = (int) v);
        sync(() -> base.euBuffer, v -> base.euBuffer = v);
        sync(() -> base.chargeSlot.tier, v -> base.chargeSlot.tier = (int) v);
    }

    @Override
    public void onContainerEvent(String event) {
        // Button numbers arrive as decimal strings; onNetworkEvent checks ownership and range.
        base.onNetworkEvent(player, Integer.parseInt(event));
    }
}
