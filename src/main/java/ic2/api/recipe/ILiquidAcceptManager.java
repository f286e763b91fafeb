/*
 * A fluid filter: a per-fluid membership test plus the whole accepted set.
 */
package ic2.api.recipe;

import java.util.Set;

import net.minecraft.world.level.material.Fluid;

public interface ILiquidAcceptManager {
    boolean acceptsFluid(Fluid fluid);

    Set<Fluid> getAcceptedFluids();
}
