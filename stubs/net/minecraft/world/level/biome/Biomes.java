// Stand-in for net.minecraft.world.level.biome.Biomes (Minecraft 1.21.1).
package net.minecraft.world.level.biome;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public abstract class Biomes {
    /**
     * The real class declares only keys, while this map also pairs each key with a Biome.
     */
    public static final Map<ResourceKey<Biome>, Biome> VANILLA = new LinkedHashMap<>();
    public static final ResourceKey<Biome> PLAINS = register("plains", 0.8f, 0.4f), FOREST = register("forest", 0.7f, 0.8f),
        SWAMP = register("swamp", 0.8f, 0.9f), DESERT = register("desert", 2.0f, 0.0f), MUSHROOM_FIELDS = register("mushroom_fields", 0.9f, 1.0f);

    private static ResourceKey<Biome> register(String name, float temperature, float downfall) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
        VANILLA.put(key, new Biome(temperature, downfall));
        return key;
    }
}
