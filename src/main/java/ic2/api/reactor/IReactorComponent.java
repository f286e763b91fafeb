package ic2.api.reactor;

import net.minecraft.world.item.ItemStack;

/** Item that works inside a reactor; the reactor runs each cycle a heat run then an output run over all slots. */
public interface IReactorComponent {
    /** Per cycle and slot: fuel pulses and heats, vents and exchangers move heat. */
    default void processChamber(ItemStack stack, IReactor reactor, int x, int y, boolean heatRun) {
    }

    /** A fuel cell at (pulseX, pulseY) pulses this neighbour; true if the pulse is taken (and reflected). */
    default boolean acceptUraniumPulse(ItemStack stack, IReactor reactor, ItemStack pulsingStack, int youX, int youY, int pulseX, int pulseY, boolean heatRun) {
        return false;
    }

    default boolean canStoreHeat(ItemStack stack, IReactor reactor, int x, int y) {
        return false;
    }

    default int getMaxHeat(ItemStack stack, IReactor reactor, int x, int y) {
        return 0;
    }

    default int getCurrentHeat(ItemStack stack, IReactor reactor, int x, int y) {
        return 0;
    }

    /** Adds heat (negative cools); returns what could not be stored. */
    default int alterHeat(ItemStack stack, IReactor reactor, int x, int y, int heat) {
        return heat;
    }

    /** Above 1: added to the explosion power (fuel); between 0 and 1: a factor on it (platings); 0: no influence. */
    default float influenceExplosion(ItemStack stack, IReactor reactor) {
        return 0;
    }
}
