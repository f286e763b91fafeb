// Stand-in for net.minecraft.world.level.block.state.StateDefinition (Minecraft 1.21.1).
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final Map<String, Property<?>> properties;
    private final List<S> states;

    /**
     * The default getter is unused here, while the real class uses it for the state codec.
     */
    protected StateDefinition(Function<O, S> defaultGetter, O owner, Factory<O, S> factory, Map<String, Property<?>> properties) {
        this.properties = properties;
        List<Property<?>> props = new ArrayList<>(properties.values());
        List<List<Comparable<?>>> vals = new ArrayList<>();
        int total = 1;
        for (Property<?> p : props) {
            vals.add(new ArrayList<>(p.getPossibleValues()));
            total *= p.getPossibleValues().size();
        }
        List<S> list = new ArrayList<>(total);
        for (int i = 0; i < total; i++) {
            Comparable<?>[] row = new Comparable<?>[props.size()];
            for (int k = props.size() - 1, r = i; k >= 0; k--) {
                int n = vals.get(k).size();
                row[k] = vals.get(k).get(r % n);
                r /= n;
            }
            Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>();
            for (int k = 0; k < row.length; k++) m.put(props.get(k), row[k]);
            list.add(factory.create(owner, m));
        }
        for (int i = 0; i < total; i++) {
            Map<Property<?>, Map<Comparable<?>, S>> nb = new HashMap<>();
            for (int k = props.size() - 1, r = i, stride = 1; k >= 0; k--) {
                int n = vals.get(k).size(), digit = r % n, base = i - digit * stride;
                Map<Comparable<?>, S> row = new HashMap<>();
                for (int v = 0; v < n; v++) row.put(vals.get(k).get(v), list.get(base + v * stride));
                nb.put(props.get(k), row);
                r /= n;
                stride *= n;
            }
            list.get(i).neighbours = nb;
        }
        this.states = List.copyOf(list);
    }

    public S any() { return states.get(0); }
    public Collection<Property<?>> getProperties() { return properties.values(); }
    public Property<?> getProperty(String name) { return properties.get(name); }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new TreeMap<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Only duplicates are rejected here, while the real builder also rejects bad names and
         * properties with fewer than two values.
         */
        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                if (properties.containsKey(p.getName())) throw new IllegalArgumentException("Duplicate property " + p.getName() + " on " + owner);
                properties.put(p.getName(), p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Function<O, S> defaultGetter, Factory<O, S> factory) {
            return new StateDefinition<>(defaultGetter, owner, factory, properties);
        }
    }
}
