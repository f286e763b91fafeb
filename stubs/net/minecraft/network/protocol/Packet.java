// Stand-in for net.minecraft.network.protocol.Packet (Minecraft 1.21.1): a packet for a listener type (nothing is sent in the stand-in).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
