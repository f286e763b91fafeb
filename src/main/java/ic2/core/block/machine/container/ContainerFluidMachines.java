/*
 * Base screen for machines with fluid tanks. It optionally adds the player inventory, mirrors each
 * machine tank into a client-side fluids array, and syncs energy for electric machines. Each tank
 * syncs its registry id before its amount, and the amount setter builds the stack from the stored
 * id. The nested subclasses add their slots through slot() and extra synced fields. The
 * distributor and regulator screens also react to client event strings.
 */
package ic2.core.block.machine.container;

import ic2.core.ContainerBase;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.tileentity.TileEntityCondenser;
import ic2.core.block.machine.tileentity.TileEntityElectricMachine;
import ic2.core.block.machine.tileentity.TileEntityFluidDistributor;
import ic2.core.block.machine.tileentity.TileEntityFluidRegulator;
import ic2.core.block.machine.tileentity.TileEntitySolarDistiller;
import ic2.core.fluid.FluidMachine;
import ic2.core.slot.SlotInvSlot;

import java.util.Arrays;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.fluids.FluidStack;

public abstract class ContainerFluidMachines<T extends TileEntityInventory & FluidMachine> extends ContainerBase<T> {
    /**
     * fluids is the client's per-tank copy, and ids holds each tank's last received registry id
     * until its amount arrives.
     */
    public final FluidStack[] fluids; private final int[] ids;
    /**
     * Defaults to an inventory height of 184.
     */
    protected ContainerFluidMachines(int id, Inventory inv, T base) { this(id, inv, base, 184); }
    /**
     * Includes the player inventory unless told otherwise.
     */
    protected ContainerFluidMachines(int id, Inventory inv, T base, int height) { this(id, inv, base, height, true); }
    protected ContainerFluidMachines(int id, Inventory inv, T base, int height, boolean inventory) {
        // Filling with EMPTY means reads before the first sync see empty tanks rather than null.
        super(id, inv, base); if (inventory) addPlayerInventorySlots(inv, height); fluids = new FluidStack[base.getTanks()]; ids = new int[fluids.length]; Arrays.fill(fluids, FluidStack.EMPTY);
        // each tank is synced as a registry id followed by an amount
        for (int i = 0; i < fluids.length; i++) { final int n = i; sync(() -> BuiltInRegistries.FLUID.getId(base.getFluidInTank(n).getFluid()), v -> ids[n] = (int) v); sync(() -> base.getFluidInTank(n).getAmount(), v -> fluids[n] = (int) v <= 0 ? FluidStack.EMPTY : new FluidStack(BuiltInRegistries.FLUID.byId(ids[n]), (int) v)); }
        // Energy is only synced for electric machines; other fluid machines sync no energy here.
        if (base instanceof TileEntityElectricMachine e) sync(() -> e.energy, v -> e.energy = v);
    }
    protected void slot(InvSlot s, int index, int x, int y) { addSlot(new SlotInvSlot(s, index, x, y)); }

    /**
     * The toggle event flips the active state and marks the tile changed, so the new state is
     * saved.
     */
    public static class Distributor extends ContainerFluidMachines<TileEntityFluidDistributor> { public Distributor(int id, Inventory inventory, TileEntityFluidDistributor base) { super(id, inventory, base); slot(base.inputSlot, 0, 9, 54); slot(base.outputSlot, 0, 9, 72); } @Override public void onContainerEvent(String e) { if (e.equals("toggle")) { base.setActive(!base.getActive()); base.setChanged(); } } }
    /**
     * Event strings are parsed as integers for base.event; non-numeric events are ignored.
     */
    public static class Regulator extends ContainerFluidMachines<TileEntityFluidRegulator> { public Regulator(int id, Inventory inventory, TileEntityFluidRegulator base) { super(id, inventory, base); slot(base.dischargeSlot, 0, 8, 57); slot(base.inputSlot, 0, 58, 53); slot(base.outputSlot, 0, 58, 71); sync(() -> base.outputmb, v -> base.outputmb = (int) v); sync(() -> base.mode, v -> base.mode = (int) v); } @Override public void onContainerEvent(String e) { try { base.event(Integer.parseInt(e)); } catch (NumberFormatException ignored) {} } }
    /**
     * Vents form a 2x2 grid: n=0 at (26,26), 1 at (134,26), 2 at (26,44), 3 at (134,44).
     */
    public static class Condenser extends ContainerFluidMachines<TileEntityCondenser> { public Condenser(int id, Inventory inventory, TileEntityCondenser base) { super(id, inventory, base); slot(base.dischargeSlot, 0, 8, 44); slot(base.containerSlot, 0, 26, 73); slot(base.outputSlot, 0, 134, 73); slot(base.upgrades, 0, 152, 73); for (int n = 0; n < 4; n++) slot(base.vents, n, 26 + (n % 2) * 108, 26 + (n / 2) * 18); sync(() -> base.progress, v -> base.progress = (int) v); } }
    /**
     * The three upgrade slots stack at x 152, at y 8, 26 and 44.
     */
    public static class Solar extends ContainerFluidMachines<TileEntitySolarDistiller> { public Solar(int id, Inventory inventory, TileEntitySolarDistiller base) { super(id, inventory, base); slot(base.inputSlot, 0, 17, 27); slot(base.emptySlot, 0, 17, 45); slot(base.containerSlot, 0, 136, 64); slot(base.outputSlot, 0, 136, 82); for (int n = 0; n < 3; n++) slot(base.upgrades, n, 152, 8 + n * 18); } }
}
