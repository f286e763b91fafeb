// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl (Minecraft 1.21.1): a player's connection; sends nothing, counts floating ticks and kicks for flying.
package net.minecraft.server.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private final MinecraftServer server;
    private int aboveGroundTickCount;
    private boolean clientIsFloating;
    private double lastY;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        player.connection = this;
        lastY = player.getY();
    }

    public void send(CustomPacketPayload payload) {}

    public void tick() {
        double dy = player.getY() - lastY;
        lastY = player.getY();
        clientIsFloating = dy >= -0.03125 && player.gameMode.getGameModeForPlayer() != GameType.SPECTATOR && !server.isFlightAllowed()
            && !player.getAbilities().mayfly && !player.hasEffect(MobEffects.LEVITATION) && noBlocksAround();
        if (clientIsFloating && !player.isPassenger() && !player.isDeadOrDying()) {
            if (++aboveGroundTickCount > 80) disconnect(Component.translatable("multiplayer.disconnect.flying"));
        } else {
            clientIsFloating = false;
            aboveGroundTickCount = 0;
        }
    }

    private boolean noBlocksAround() {
        AABB box = player.getBoundingBox().inflate(0.0625).expandTowards(0.0, -0.55, 0.0);
        for (BlockPos p : BlockPos.betweenClosed((int) Math.floor(box.minX), (int) Math.floor(box.minY), (int) Math.floor(box.minZ),
                (int) Math.floor(box.maxX), (int) Math.floor(box.maxY), (int) Math.floor(box.maxZ)))
            if (!player.level().getBlockState(p).isAir()) return false;
        return true;
    }

    public void disconnect(Component reason) { server.getPlayerList().remove(player); }
}
