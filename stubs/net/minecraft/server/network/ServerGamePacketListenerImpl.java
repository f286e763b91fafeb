// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl (Minecraft 1.21.1): sends nothing.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private int aboveGroundTickCount;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.player = player;
        player.connection = this;
    }

    public void send(CustomPacketPayload payload) {}

    /** Counts the ticks the player floats off the ground on a server that does not allow flight (no kick here). */
    public void tick() {
        if (!player.onGround() && !player.isPassenger() && !player.server.isFlightAllowed()) aboveGroundTickCount++;
        else aboveGroundTickCount = 0;
    }
}
