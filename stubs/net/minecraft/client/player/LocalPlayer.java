// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft 1.21.1).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, BlockPos.ZERO, 0, profile); }

    public void respawn() {}

    /**
     * Instead of sending a close packet, this directly closes the container of the integrated
     * server's matching player when one is found.
     */
    public void closeContainer() {
        MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
        ServerPlayer serverPlayer = server == null ? null : server.getPlayerList().getPlayer(getUUID());
        if (serverPlayer != null) serverPlayer.closeContainer();
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
    }
}
