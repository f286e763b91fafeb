// Stand-in for net.minecraft.world.level.block.SoundType (Minecraft 1.21.1).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = new SoundType(1, 1), GRASS = new SoundType(1, 1), STONE = new SoundType(1, 1),
        METAL = new SoundType(1, 1.5f), GLASS = new SoundType(1, 1), WOOL = new SoundType(1, 1), SAND = new SoundType(1, 1),
        CROP = new SoundType(1, 1), DEEPSLATE = new SoundType(1, 1);

    /**
     * Both values are dropped here, while the real type keeps them.
     */
    public SoundType(float volume, float pitch) {}

}
