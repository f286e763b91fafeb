// Stand-in for net.minecraft.client.server.IntegratedServer (Minecraft 1.21.1).
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
}
