/*
 * Keeps the client copy of a tank in step with the server's through two synced ints, fluid id and
 * amount.
 */
package ic2.core.block.machine.container;

import ic2.core.ContainerBase;

import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Syncs a tank's content to the client copy of the tank (fluid registry id, then amount). */
public final class FluidSync {
    private FluidSync() {}

    public static void tank(ContainerBase<?> container, FluidTank tank) {
        int[] state = new int[2];
        // Both handlers rebuild the tank from the shared pair, so the order in which id and amount
        // arrive does not matter; an amount of 0 or less empties it.
        Runnable apply = () -> tank.setFluid(state[1] <= 0 ? FluidStack.EMPTY : new FluidStack(BuiltInRegistries.FLUID.byId(state[0]), state[1]));
        container.sync(() -> BuiltInRegistries.FLUID.getId(tank.getFluid().getFluid()), v -> {
            state[0] = (int) v;
            apply.run();
        });
        container.sync(tank::getFluidAmount, v -> {
            state[1] = (int) v;
            apply.run();
        });
    }
}
