// Stand-in for net.minecraft.client.resources.sounds.SoundInstance (Minecraft 1.21.1).
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    boolean isLooping();
}
