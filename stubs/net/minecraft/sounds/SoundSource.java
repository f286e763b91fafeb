// Stand-in for net.minecraft.sounds.SoundSource (Minecraft 1.21.1).
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS("block"), PLAYERS("player");
    /**
     * The name is dropped; the real enum keeps it for getName.
     */
    SoundSource(String name) {}
}
