// Stand-in for net.minecraft.client.resources.sounds.SoundInstance (Minecraft 1.21.1): a sound to play at a position.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();
    SoundSource getSource();
    boolean isLooping();
    float getVolume();
    float getPitch();
    double getX();
    double getY();
    double getZ();

    enum Attenuation { NONE, LINEAR }
}
