// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft 1.21.1): a named sound; nothing is played here.
package net.minecraft.sounds;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final Optional<Float> fixedRange;

    public SoundEvent(ResourceLocation location, Optional<Float> fixedRange) { this.location = location; this.fixedRange = fixedRange; }
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(location, Optional.empty()); }
    public static SoundEvent createFixedRangeEvent(ResourceLocation location, float range) { return new SoundEvent(location, Optional.of(range)); }
    public ResourceLocation getLocation() { return location; }
    public ResourceLocation location() { return location; }
    public Optional<Float> fixedRange() { return fixedRange; }
    public float getRange(float volume) { return fixedRange.orElse(volume > 1 ? 16 * volume : 16); }
}
