// Stand-in for net.minecraft.client.server.IntegratedServer (Minecraft 1.21.1): the singleplayer server, a plain MinecraftServer.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
}
