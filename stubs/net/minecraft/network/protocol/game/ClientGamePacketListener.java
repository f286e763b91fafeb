// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener (Minecraft 1.21.1).
package net.minecraft.network.protocol.game;

/**
 * Has none of the real listener's handler methods.
 */
public interface ClientGamePacketListener {
}
