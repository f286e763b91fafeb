/*
 * Holds the menus for the steam boiler and the steam turbine, both on the fluid-machine base. The
 * boiler syncs its readings and passes numbered events on, and the turbine adds its rotor slot and
 * kU output.
 */
package ic2.core.block.machine.container;

import ic2.core.block.kineticgenerator.TileEntitySteamKineticGenerator;
import ic2.core.block.machine.tileentity.TileEntitySteamGenerator;

import net.minecraft.world.entity.player.Inventory;

public final class ContainerSteamMachines {
    private ContainerSteamMachines() {}

    public static class Boiler extends ContainerFluidMachines<TileEntitySteamGenerator> {
        public Boiler(int id, Inventory inv, TileEntitySteamGenerator base) {
            super(id, inv, base, 220);
            // systemheat is a float, so it gets a float cast where the other fields get int casts.
            sync(() -> base.systemheat, v -> base.systemheat = (float) v);
            sync(() -> base.calcification, v -> base.calcification = (int) v);
            sync(() -> base.pressurevalve, v -> base.pressurevalve = (int) v);
            sync(() -> base.outputmb, v -> base.outputmb = (int) v);
            sync(() -> base.heatinput, v -> base.heatinput = (int) v);
            sync(() -> base.inputmb, v -> base.inputmb = (int) v);
        }

        @Override
        public void onContainerEvent(String s) {
            // Non-numeric events are dropped, and numbers go to event unchanged.
            try {
                base.event(Integer.parseInt(s));
            } catch (NumberFormatException ignored) {}
        }
    }

    public static class Turbine extends ContainerFluidMachines<TileEntitySteamKineticGenerator> {
        public Turbine(int id, Inventory inv, TileEntitySteamKineticGenerator base) {
            super(id, inv, base, 166);
            // One turbine slot at (80, 52), added through the base's slot helper.
            slot(base.turbineSlot, 0, 80, 52);
            sync(() -> base.kUoutput, v -> base.kUoutput = (int) v);
        }
    }
}
