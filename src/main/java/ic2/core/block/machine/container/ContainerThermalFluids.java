/*
 * Holds the menus for the fluid heat generator, the liquid heat exchanger and the fermenter on the
 * fluid-machine base. The first two share the heat helper for their heat-output fields, and the
 * fermenter syncs progress and its heat buffer.
 */
package ic2.core.block.machine.container;

import ic2.core.block.TileEntityHeatSourceInventory;
import ic2.core.block.heatgenerator.TileEntityFluidHeatGenerator;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.machine.tileentity.TileEntityFermenter;
import ic2.core.block.machine.tileentity.TileEntityLiquidHeatExchanger;

import net.minecraft.world.entity.player.Inventory;

public final class ContainerThermalFluids {
    private ContainerThermalFluids() {}

    public static class Generator extends ContainerFluidMachines<TileEntityFluidHeatGenerator> {
        public Generator(int id, Inventory inv, TileEntityFluidHeatGenerator base) {
            super(id, inv, base, 166);
            int n = 0;
            // Slots go in two columns 108 px apart, filled left then right. For example, n = 3 is
            // at x 27+108 = 135, y 21+18 = 39.
            for (InvSlot s : base.getInvSlots()) for (int i = 0; i < s.size(); i++, n++) slot(s, i, 27 + n % 2 * 108, 21 + n / 2 * 18);
            heat(this, base);
        }
    }

    public static class Exchanger extends ContainerFluidMachines<TileEntityLiquidHeatExchanger> {
        public Exchanger(int id, Inventory inv, TileEntityLiquidHeatExchanger base) {
            super(id, inv, base, 204);
            // The conductor slots fill 5 columns from (44, 46).
            for (int i = 0; i < base.conductors.size(); i++) slot(base.conductors, i, 44 + i % 5 * 18, 46 + i / 5 * 18);
            slot(base.inputSlot, 0, 8, 8);
            slot(base.emptySlot, 0, 26, 8);
            slot(base.containerSlot, 0, 134, 8);
            slot(base.outputSlot, 0, 152, 8);
            // The exchanger is passed in as a heat source inventory, so it shares the generator's
            // heat readout sync.
            heat(this, base);
        }
    }

    public static class Fermenter extends ContainerFluidMachines<TileEntityFermenter> {
        public Fermenter(int id, Inventory inv, TileEntityFermenter base) {
            // A taller screen (184) than the generator's 166.
            super(id, inv, base, 184);
            slot(base.fertilizerSlot, 0, 89, 78);
            slot(base.inputSlot, 0, 14, 46);
            slot(base.emptySlot, 0, 14, 64);
            slot(base.containerSlot, 0, 148, 26);
            slot(base.outputSlot, 0, 148, 62);
            sync(() -> base.progress, v -> base.progress = (int) v);
            sync(() -> base.heatbuffer, v -> base.heatbuffer = (int) v);
        }
    }

    /**
     * Syncs the two heat-output fields on the given menu, which saves repeating them for each heat
     * source menu.
     */
    private static void heat(ContainerFluidMachines<?> c, TileEntityHeatSourceInventory base) {
        c.sync(() -> base.transmitHeat, v -> base.transmitHeat = (int) v);
        c.sync(() -> base.maxHeatEmitpeerTick, v -> base.maxHeatEmitpeerTick = (int) v);
    }
}
