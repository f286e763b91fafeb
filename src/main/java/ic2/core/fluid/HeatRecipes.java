/*
 * Maps fluid names to Fluid instances and fills the heat-recipe slots in Recipes. init builds one
 * fuel manager and two heat-exchanger managers, then adds entries by name. resolve turns such
 * names into fluids.
 */
package ic2.core.fluid;

import ic2.api.recipe.Recipes;
import ic2.core.FluidHeatManager;
import ic2.core.LiquidHeatExchangerManager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Fluid heat generator fuels and fluid heat-exchanger recipes, registered against {@link Recipes}.
 */
public final class HeatRecipes {

	/**
	 * Resolves a liquid name used by the heat managers to a {@link Fluid}
	 * (returns {@link Fluids#EMPTY} if it doesn't resolve).
	 */
	public static Fluid resolve(String name) {
		// The ic2-prefixed names are fixed aliases for IC2's own fluids. Because they are checked
		// first, no registry fluid with the same path can take their place.
		if (name.equals("ic2biogas")) {
			return Ic2Fluids.BIOGAS.get();
		} else if (name.equals("ic2hotcoolant")) {
			return Ic2Fluids.HOT_COOLANT.get();
		} else if (name.equals("ic2coolant")) {
			return Ic2Fluids.COOLANT.get();
		} else if (name.equals("ic2pahoehoelava")) {
			return Ic2Fluids.PAHOEHOE_LAVA.get();
		} else if (name.equals("ic2hotwater")) {
			return Ic2Fluids.HOT_WATER.get();
		} else if (name.contains(":")) {
			return BuiltInRegistries.FLUID.get(ResourceLocation.parse(name));
		} else {
			// A bare path returns the first registry entry with that path in key-set iteration
			// order, so a name such as "lava" can match a fluid from any namespace.
			for (ResourceLocation id : BuiltInRegistries.FLUID.keySet()) {
				if (id.getPath().equals(name)) {
					return BuiltInRegistries.FLUID.get(id);
				}
			}
		}

		return Fluids.EMPTY;
	}

	public static void init() {
		// Each call puts new managers in place, so anything added to earlier instances is lost.
		Recipes.FluidHeatGenerator = new FluidHeatManager();
		Recipes.FluidHeatGenerator.addFluid("oil", 10, 16);
		Recipes.FluidHeatGenerator.addFluid("fuel", 5, 64);
		Recipes.FluidHeatGenerator.addFluid("biomass", 20, 16);
		Recipes.FluidHeatGenerator.addFluid("bioethanol", 10, 32);
		Recipes.FluidHeatGenerator.addFluid("ic2biogas", 10, 32);

		Recipes.liquidCooldownManager = new LiquidHeatExchangerManager(false);
		Recipes.liquidHeatupManager = new LiquidHeatExchangerManager(true);

		Recipes.liquidCooldownManager.addFluid("lava", "ic2pahoehoelava", 20);
		Recipes.liquidCooldownManager.addFluid("ic2hotcoolant", "ic2coolant", 20);

		Recipes.liquidHeatupManager.addFluid("ic2coolant", "ic2hotcoolant", 20);
		Recipes.liquidHeatupManager.addFluid("water", "ic2hotwater", 1);
	}
}
