// Stand-in for net.minecraft.world.level.block.SoundType (Minecraft 1.21.1): block sound group (volume and pitch only; sounds are not played here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = new SoundType(1, 1), GRAVEL = new SoundType(1, 1), GRASS = new SoundType(1, 1), STONE = new SoundType(1, 1),
        METAL = new SoundType(1, 1.5f), GLASS = new SoundType(1, 1), WOOL = new SoundType(1, 1), SAND = new SoundType(1, 1), SNOW = new SoundType(1, 1),
        CROP = new SoundType(1, 1), DEEPSLATE = new SoundType(1, 1), EMPTY = new SoundType(0, 1);

    public final float volume, pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }

}
