/*
 * Shared container setup for generator screens: adds the player inventory at the given height,
 * places the charge slot at the x and y each subclass passes in, and registers storage and fuel
 * with sync.
 */
package ic2.core.block.generator.container;

import ic2.core.ContainerBase;
import ic2.core.block.generator.tileentity.TileEntityBaseGenerator;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public abstract class ContainerBaseGenerator<T extends TileEntityBaseGenerator> extends ContainerBase<T> {

    protected ContainerBaseGenerator(int windowId, Inventory playerInventory, T base, int height, int x, int y) {
        super(windowId, playerInventory, base);

        addPlayerInventorySlots(playerInventory, height);
        addSlot(new SlotInvSlot(base.chargeSlot, 0, x, y));
        sync(() -> base.storage, d -> base.storage = d);
        sync(() -> base.fuel, d -> base.fuel = (int) d);
    }
}
