// Stand-in for net.neoforged.neoforge.fluids.FluidType (NeoForge 21.1).
package net.neoforged.neoforge.fluids;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class FluidType {
    private final Properties p;

    public FluidType(Properties properties) { p = properties; }

    public int getTemperature() { return p.temperature; }
    public String getDescriptionId() { return p.descriptionId != null ? p.descriptionId : NeoForgeRegistries.FLUID_TYPES.getKey(this).toLanguageKey("fluid_type"); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    public static final class Properties {
        private String descriptionId;
        private int temperature = 300;

        public static Properties create() { return new Properties(); }
        public Properties descriptionId(String id) { descriptionId = id; return this; }
        /**
         * lightLevel, density and viscosity are ignored here, while NeoForge's FluidType stores
         * and reports them.
         */
        public Properties lightLevel(int v) { return this; }
        public Properties density(int v) { return this; }
        public Properties temperature(int v) { temperature = v; return this; }
        public Properties viscosity(int v) { return this; }
    }
}
