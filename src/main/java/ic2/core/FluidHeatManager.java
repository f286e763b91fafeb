/*
 * Stores fuel burn data under fluid names in insertion order and answers lookups by Fluid by
 * resolving each stored name through HeatRecipes and comparing by identity. addFluid is the only
 * way in and rejects bad or repeated entries, while acceptsFluid and getAcceptedFluids both build
 * on that same name resolution. Names that resolve to the empty fluid are left out of the accepted
 * set.
 */
package ic2.core;

import ic2.api.recipe.IFluidHeatManager;
import ic2.core.fluid.HeatRecipes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/** Registry of burnable liquid fuels, keyed by fluid name. */
public class FluidHeatManager implements IFluidHeatManager {

    private final Map<String, BurnProperty> map = new LinkedHashMap<>();

    @Override
    public void addFluid(final String name, final int amount, final int heat) {
        // Zero or negative amount or heat, or a name already registered, throws, so an existing
        // entry is never overwritten.
        if (amount <= 0 || heat <= 0 || this.map.containsKey(name)) {
            throw new IllegalArgumentException("Invalid or duplicate fluid heat recipe: " + name);
        }
        this.map.put(name, new BurnProperty(amount, heat));
    }

    @Override
    public BurnProperty getBurnProperty(final Fluid f) {
        if (f == null || f == Fluids.EMPTY) {
            return null;
        }
        // Linear scan in insertion order, so if two names resolve to the same fluid the earlier
        // one's property is returned.
        for (Map.Entry<String, BurnProperty> e : this.map.entrySet()) {
            if (HeatRecipes.resolve(e.getKey()) == f) {
                return e.getValue();
            }
        }
        return null;
    }

    @Override
    public boolean acceptsFluid(final Fluid f) {
        return this.getBurnProperty(f) != null;
    }

    @Override
    public Set<Fluid> getAcceptedFluids() {
        Set<Fluid> out = new LinkedHashSet<>();
        for (String name : this.map.keySet()) {
            Fluid f = HeatRecipes.resolve(name);
            if (f != Fluids.EMPTY) {
                out.add(f);
            }
        }
        return Collections.unmodifiableSet(out);
    }

    @Override
    public Map<String, BurnProperty> getBurnProperties() {
        // Returns the backing map itself rather than a copy, so it reflects later addFluid calls.
        return this.map;
    }
}
