// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft 1.21.1).
package net.minecraft.sounds;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    /**
     * The fixed range is dropped here, while Minecraft keeps it to set the sound's audible range.
     */
    public SoundEvent(ResourceLocation location, Optional<Float> fixedRange) { this.location = location; }
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location, Optional.empty()); }
    public ResourceLocation getLocation() { return location; }
}
