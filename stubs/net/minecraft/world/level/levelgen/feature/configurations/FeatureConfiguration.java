// Stand-in for net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration (Minecraft 1.21.1).
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {
}
