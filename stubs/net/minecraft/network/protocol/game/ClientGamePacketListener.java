// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener (Minecraft 1.21.1): the client's play-phase packet listener.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
