/*
 * Keeps heat exchange recipes keyed by fluid name, each turning an input fluid into an output
 * fluid with a heat figure per millibucket; the heatup flag says which direction this instance
 * serves. Names are stored as given and turned into fluids through HeatRecipes.resolve on every
 * lookup, so each lookup scans every entry. The single-direction view filters the accepted fluids
 * against the opposite manager taken from Recipes.
 */
package ic2.core;

import ic2.api.recipe.ILiquidAcceptManager;
import ic2.api.recipe.ILiquidHeatExchangerManager;
import ic2.api.recipe.Recipes;
import ic2.core.fluid.HeatRecipes;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/** Fluid pairs giving off (cooldown) or taking up (heatup) heat; names are resolved lazily through HeatRecipes.resolve. */
public class LiquidHeatExchangerManager implements ILiquidHeatExchangerManager {
    private final boolean heatup;
    /**
     * Input name to output name; huPerMB holds the heat figure under the same input key, and both
     * maps keep insertion order.
     */
    private final Map<String, String> outputs = new LinkedHashMap<>();
    private final Map<String, Integer> huPerMB = new LinkedHashMap<>();

    public LiquidHeatExchangerManager(boolean heatup) {
        this.heatup = heatup;
    }

    @Override
    public void addFluid(String input, String output, int huPerMB) {
        // A second recipe for the same input name is rejected before either map changes, so the
        // two maps stay in step.
        if (outputs.containsKey(input)) throw new IllegalArgumentException("Duplicate heat exchange recipe: " + input);
        outputs.put(input, output);
        this.huPerMB.put(input, huPerMB);
    }

    @Override
    public HeatExchangeProperty getHeatExchangeProperty(Fluid input) {
        for (Map.Entry<String, String> e : outputs.entrySet()) {
            // An EMPTY input never matches. Otherwise the first entry, in insertion order, whose
            // name resolves to the fluid wins.
            if (input != Fluids.EMPTY && HeatRecipes.resolve(e.getKey()) == input) {
                return new HeatExchangeProperty(HeatRecipes.resolve(e.getValue()), huPerMB.get(e.getKey()));
            }
        }
        return null;
    }

    @Override
    public boolean acceptsFluid(Fluid fluid) {
        return getHeatExchangeProperty(fluid) != null;
    }

    @Override
    public Set<Fluid> getAcceptedFluids() {
        Set<Fluid> ret = new LinkedHashSet<>();
        // Names that resolve to EMPTY are left out, and names that resolve to the same fluid merge
        // in the set.
        for (String name : outputs.keySet()) if (HeatRecipes.resolve(name) != Fluids.EMPTY) ret.add(HeatRecipes.resolve(name));
        return ret;
    }

    /** The inputs whose output the opposite manager does not turn back into them. */
    @Override
    public ILiquidAcceptManager getSingleDirectionLiquidManager() {
        return new ILiquidAcceptManager() {
            @Override
            public boolean acceptsFluid(Fluid fluid) {
                return getAcceptedFluids().contains(fluid);
            }

            @Override
            public Set<Fluid> getAcceptedFluids() {
                ILiquidHeatExchangerManager opposite = heatup ? Recipes.liquidCooldownManager : Recipes.liquidHeatupManager;
                Set<Fluid> ret = new LinkedHashSet<>();
                for (Fluid in : LiquidHeatExchangerManager.this.getAcceptedFluids()) {
                    // Follows the input forward, then asks the opposite manager about the output.
                    // With heatup A→B and cooldown B→A, A is dropped; with no opposite manager,
                    // every fluid stays.
                    HeatExchangeProperty back = opposite == null ? null : opposite.getHeatExchangeProperty(getHeatExchangeProperty(in).outputFluid);
                    if (back == null || back.outputFluid != in) ret.add(in);
                }
                return ret;
            }
        };
    }
}
