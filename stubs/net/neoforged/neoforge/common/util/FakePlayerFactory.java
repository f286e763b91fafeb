// Stand-in for net.neoforged.neoforge.common.util.FakePlayerFactory (NeoForge 21.1).
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
    private static final GameProfile MINECRAFT = new GameProfile(UUID.fromString("41C82C87-7AfB-4024-BA57-13D2C99CAE77"), "[Minecraft]");
    private static final Map<Key, FakePlayer> fakePlayers = new HashMap<>();

    private record Key(ServerLevel level, UUID id, String name) {}

    public static FakePlayer getMinecraft(ServerLevel level) { return get(level, MINECRAFT); }
    public static FakePlayer get(ServerLevel level, GameProfile username) {
        return fakePlayers.computeIfAbsent(new Key(level, username.getId(), username.getName()), k -> new FakePlayer(level, username));
    }
}
