// Stand-in for net.neoforged.neoforge.common.util.FakePlayer (NeoForge 21.1).
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;

public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile name) {
        super(level.getServer(), level, name, ClientInformation.createDefault());
        connection = new FakePlayerNetHandler(level.getServer(), this);
    }

    @Override public boolean isInvulnerableTo(DamageSource source) { return true; }
    @Override public void tick() {}

    /**
     * Overrides nothing, unlike NeoForge's handler, which makes packet sending and handling do
     * nothing.
     */
    private static class FakePlayerNetHandler extends ServerGamePacketListenerImpl {
        FakePlayerNetHandler(MinecraftServer server, ServerPlayer player) { super(server, player); }
    }
}
