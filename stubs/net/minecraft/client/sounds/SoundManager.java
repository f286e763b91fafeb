// Stand-in for net.minecraft.client.sounds.SoundManager (Minecraft 1.21.1).
package net.minecraft.client.sounds;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final Set<SoundInstance> playing = new LinkedHashSet<>();

    /**
     * Plays no audio and tracks only looping or tickable sounds, so isActive is false for others.
     */
    public void play(SoundInstance sound) { if (sound.isLooping() || sound instanceof TickableSoundInstance) playing.add(sound); }
    public void stop(SoundInstance sound) { playing.remove(sound); }
    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }
}
