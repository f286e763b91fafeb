// Stand-in for net.neoforged.neoforge.common.ModConfigSpec (NeoForge 21.1): config values with defaults, held in memory (no file); get()/set().
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private ModConfigSpec() {}

    public static class Builder {
        public Builder comment(String... comment) { return this; }
        public Builder worldRestart() { return this; }
        public Builder push(String name) { return this; }
        public Builder pop() { return this; }
        public Builder pop(int count) { return this; }
        public <T> ConfigValue<T> define(String name, T defaultValue) { return new ConfigValue<>(defaultValue); }
        public BooleanValue define(String name, boolean defaultValue) { return new BooleanValue(defaultValue); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return new IntValue(defaultValue); }
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return new DoubleValue(defaultValue); }
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) { this.defaultValue = defaultValue; }
        public T get() { return value != null ? value : defaultValue; }
        public T getDefault() { return defaultValue; }
        public void set(T value) { this.value = value; }
        public void save() {}
    }

    public static class BooleanValue extends ConfigValue<Boolean> { BooleanValue(Boolean d) { super(d); } public boolean getAsBoolean() { return get(); } }
    public static class IntValue extends ConfigValue<Integer> { IntValue(Integer d) { super(d); } public int getAsInt() { return get(); } }
    public static class DoubleValue extends ConfigValue<Double> { DoubleValue(Double d) { super(d); } public double getAsDouble() { return get(); } }
}
