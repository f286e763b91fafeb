// Stand-in for net.neoforged.neoforge.fluids.FluidType (NeoForge 21.1): a fluid's physical properties and name.
package net.neoforged.neoforge.fluids;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class FluidType {
    private final Properties p;

    public FluidType(Properties properties) { p = properties; }

    public int getLightLevel() { return p.lightLevel; }
    public int getDensity() { return p.density; }
    public int getTemperature() { return p.temperature; }
    public String getDescriptionId() { return p.descriptionId != null ? p.descriptionId : NeoForgeRegistries.FLUID_TYPES.getKey(this).toLanguageKey("fluid_type"); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    public static final class Properties {
        private String descriptionId;
        private int lightLevel = 0, density = 1000, temperature = 300, viscosity = 1000;

        public static Properties create() { return new Properties(); }
        public Properties descriptionId(String id) { descriptionId = id; return this; }
        public Properties lightLevel(int v) { lightLevel = v; return this; }
        public Properties density(int v) { density = v; return this; }
        public Properties temperature(int v) { temperature = v; return this; }
        public Properties viscosity(int v) { viscosity = v; return this; }
    }
}
