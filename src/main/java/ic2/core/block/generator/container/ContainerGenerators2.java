/*
 * Groups the containers for four generator kinds, each adding the player inventory and registering
 * values with sync. Only the RTG and semifluid screens add machine slots, while the Stirling and
 * kinetic screens only expose energy and production values. The semifluid container splits its
 * tank into a fluid id and an amount, and a cached id lets the two setters rebuild the tank in
 * either order.
 */
package ic2.core.block.generator.container;

import ic2.core.ContainerBase;
import ic2.core.block.generator.tileentity.TileEntityGenerators2;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public final class ContainerGenerators2 {
    private ContainerGenerators2() {
    }

    public static class RTG extends ContainerBase<TileEntityGenerators2.RTG> {
        public RTG(int windowId, Inventory playerInventory, TileEntityGenerators2.RTG base) {
            super(windowId, playerInventory, base);

            addPlayerInventorySlots(playerInventory, 166);
            // Lays the six fuel slots out in a 3x2 grid, 18 pixels apart: i = 4 gives x = 36 +
            // 1*18 = 54 and, since i >= 3, y = 54.
            for (int i = 0; i < 6; ++i) {
                addSlot(new SlotInvSlot(base.fuelSlot, i, 36 + i % 3 * 18, i < 3 ? 36 : 54));
            }
            sync(() -> base.storage, d -> base.storage = d);
        }
    }

    public static class Semifluid extends ContainerBase<TileEntityGenerators2.Semifluid> {
        /**
         * Last fluid id the id setter received, with -1 meaning no fluid; the amount setter falls
         * back to it when the tank is empty.
         */
        private int fluidId = -1;
        public Semifluid(int windowId, Inventory playerInventory, TileEntityGenerators2.Semifluid base) {
            super(windowId, playerInventory, base);

            addPlayerInventorySlots(playerInventory, 166);

            addSlot(new SlotInvSlot(base.chargeSlot, 0, 117, 49));
            addSlot(new SlotInvSlot(base.fluidSlot, 0, 27, 21));
            addSlot(new SlotInvSlot(base.outputSlot, 0, 27, 54));

            sync(() -> base.storage, d -> base.storage = d);
            // The getter sends -1 for an empty tank and the registry id otherwise; the setter
            // swaps the fluid type only when the id is non-negative and the tank already holds
            // something, and it keeps the current amount.
            sync(() -> base.getFluidTank().isEmpty() ? -1d : BuiltInRegistries.FLUID.getId(base.getFluidTank().getFluid().getFluid()), d -> {
                this.fluidId = (int) d;
                if (d >= 0 && !base.getFluidTank().isEmpty()) {
                    base.getFluidTank().setFluid(new FluidStack(BuiltInRegistries.FLUID.byId((int)d), base.getTankAmount()));
                }
            });
            sync(() -> base.getTankAmount(), d -> {
                FluidStack oldFluid = base.getFluidTank().getFluid();

                final FluidStack newFluid;
                // A zero amount, or an empty tank with no cached id, clears the tank; otherwise
                // the existing fluid type is kept, or the cached id is used when the tank is
                // empty.
                if (d <= 0 || (oldFluid.isEmpty() && this.fluidId < 0)) {
                    newFluid = FluidStack.EMPTY;
                } else {
                    Fluid fluid = oldFluid.isEmpty() ? BuiltInRegistries.FLUID.byId(this.fluidId) : oldFluid.getFluid();
                    newFluid = new FluidStack(fluid, (int)d);
                }
                base.getFluidTank().setFluid(newFluid);
            });
        }
    }

    public static class Stirling extends ContainerBase<TileEntityGenerators2.Stirling> {
        public Stirling(int windowId, Inventory playerInventory, TileEntityGenerators2.Stirling base) {
            super(windowId, playerInventory, base);

            addPlayerInventorySlots(playerInventory, 166);
            sync(() -> base.EUstorage, d -> base.EUstorage = d);
            sync(() -> base.receivedheat, d -> base.receivedheat = (int) d);
            sync(() -> base.production, d -> base.production = d);
        }
    }

    public static class Kinetic extends ContainerBase<TileEntityGenerators2.Kinetic> {
        public Kinetic(int windowId, Inventory playerInventory, TileEntityGenerators2.Kinetic base) {
            super(windowId, playerInventory, base);

            addPlayerInventorySlots(playerInventory, 166);
            sync(() -> base.EUstorage, d -> base.EUstorage = d);
            sync(() -> base.guiproduction, d -> base.guiproduction = d);
        }
    }
}
