// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (Minecraft 1.21.1).
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
