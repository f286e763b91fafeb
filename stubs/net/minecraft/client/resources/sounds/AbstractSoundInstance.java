// Stand-in for net.minecraft.client.resources.sounds.AbstractSoundInstance (Minecraft 1.21.1).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected double x, y, z;
    protected boolean looping;

    /**
     * Ignores the source and random, so no volume, pitch or source is kept.
     */
    protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) { this.location = event.getLocation(); }

    public boolean isLooping() { return looping; }
}
