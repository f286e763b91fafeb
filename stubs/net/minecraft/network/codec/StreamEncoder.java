// Stand-in for net.minecraft.network.codec.StreamEncoder (Minecraft 1.21.1).
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buf, T value);
}
