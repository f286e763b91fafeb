// Stand-in for net.minecraft.client.resources.sounds.TickableSoundInstance (Minecraft 1.21.1).
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    void tick();
}
