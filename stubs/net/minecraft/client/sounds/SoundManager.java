// Stand-in for net.minecraft.client.sounds.SoundManager (Minecraft 1.21.1): no audio; remembers the looping/tickable sounds playing and ticks them.
package net.minecraft.client.sounds;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final Set<SoundInstance> playing = new LinkedHashSet<>();

    public void play(SoundInstance sound) { if (sound.isLooping() || sound instanceof TickableSoundInstance) playing.add(sound); }
    public void stop(SoundInstance sound) { playing.remove(sound); }
    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }

    public void tick(boolean paused) {
        for (SoundInstance s : List.copyOf(playing)) if (s instanceof TickableSoundInstance t) { t.tick(); if (t.isStopped()) playing.remove(s); }
    }
}
