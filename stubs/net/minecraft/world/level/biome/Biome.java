// Stand-in for net.minecraft.world.level.biome.Biome (Minecraft 1.21.1): a biome's climate (temperature, downfall).
package net.minecraft.world.level.biome;

public final class Biome {
    private final float temperature, downfall;

    public Biome(float temperature, float downfall) {
        this.temperature = temperature;
        this.downfall = downfall;
    }

    public float getBaseTemperature() { return temperature; }
    public float getDownfall() { return downfall; }
}
