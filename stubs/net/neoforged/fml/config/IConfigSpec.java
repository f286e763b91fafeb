// Stand-in for net.neoforged.fml.config.IConfigSpec (NeoForge 21.1).
package net.neoforged.fml.config;

public interface IConfigSpec {
}
