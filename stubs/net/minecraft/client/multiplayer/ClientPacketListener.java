// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (Minecraft 1.21.1): the client's connection to a server; none exists in the stand-in.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
