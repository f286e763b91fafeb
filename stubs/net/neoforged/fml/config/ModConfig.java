// Stand-in for net.neoforged.fml.config.ModConfig (NeoForge 21.1).
package net.neoforged.fml.config;

import net.neoforged.fml.ModContainer;

public class ModConfig {
    public enum Type {
        /**
         * NeoForge's Type also has COMMON and CLIENT; this stub keeps only SERVER.
         */
        SERVER;
        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    public ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {}
}
