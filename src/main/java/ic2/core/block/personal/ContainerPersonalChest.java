/*
 * Menu showing a personal chest's 54 storage slots above the player inventory.
 */
package ic2.core.block.personal;

import ic2.core.ContainerBase;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerPersonalChest extends ContainerBase<TileEntityPersonalChest> {
    public ContainerPersonalChest(int id, Inventory inv, TileEntityPersonalChest base) {
        super(id, inv, base);
        // Nine columns, 18 pixels apart: i = 10 sits at (26, 36).
        for (int i = 0; i < 54; i++) addSlot(new SlotInvSlot(base.contentSlot, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        addPlayerInventorySlots(inv, 222);
        // Only the server-side menu marks the chest as opened.
        if (!inv.player.level().isClientSide()) base.setOpen(true);
    }
}
