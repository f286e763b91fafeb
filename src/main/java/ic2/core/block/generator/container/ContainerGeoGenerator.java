/*
 * Lays out a generator menu from the block entity's slots and the player inventory, and keeps two
 * values synced to the client: the energy buffer and the tank amount.
 */
package ic2.core.block.generator.container;

import ic2.core.ContainerBase;
import ic2.core.block.generator.tileentity.TileEntityGeoGenerator;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public class ContainerGeoGenerator extends ContainerBase<TileEntityGeoGenerator> {
    public ContainerGeoGenerator(int windowId, Inventory playerInventory, TileEntityGeoGenerator base) {
        super(windowId, playerInventory, base);

        addPlayerInventorySlots(playerInventory, 166);

        addSlot(new SlotInvSlot(base.chargeSlot, 0, 117, 49));
        addSlot(new SlotInvSlot(base.fluidSlot, 0, 27, 21));
        addSlot(new SlotInvSlot(base.outputSlot, 0, 27, 54));

        sync(() -> base.storage, d -> base.storage = d);
        // The client rebuilds the tank from the synced number alone: zero or less empties it, and
        // anything else becomes lava of that amount truncated to int.
        sync(() -> base.getTankAmount(), d -> base.getFluidTank().setFluid(d <= 0 ? FluidStack.EMPTY : new FluidStack(Fluids.LAVA, (int) d)));
    }
}
