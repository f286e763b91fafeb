package ic2;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;

/** Boots the mod once through the stand-in host start, as the game would, and gives tests a level and players. */
public abstract class ModTest {
    protected static MinecraftServer server;
    protected static ServerLevel level;
    /**
     * Spots handed out so far. Each new spot is 16 blocks further east, so the third one is at x =
     * 132.
     */
    private static int nextPos;

    @BeforeAll
    static void boot() {
        // Runs once per test class, and every test in the class shares this server and overworld.
        server = StandInLauncher.start(Dist.CLIENT);
        level = server.overworld();
    }

    /** A fresh spot for one test, on a stone floor, away from the others. */
    protected static BlockPos spot() {
        BlockPos pos = new BlockPos(100 + 16 * nextPos++, 64, 100);
        // Flag 3 updates neighbours and sends the change to clients. The stone is laid under the
        // spot, not at it.
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        return pos;
    }

    protected static <T> T place(BlockPos pos, BlockState state) {
        level.setBlock(pos, state, 3);
        // Unchecked: the caller's target type must match the block entity the state creates, or
        // the call site throws ClassCastException.
        @SuppressWarnings("unchecked") T be = (T) level.getBlockEntity(pos);
        return be;
    }

    /** A player with a connection that keeps what the server sends it. */
    protected static Connected player(String name) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name), ClientInformation.createDefault());
        Connected connection = new Connected(player);
        // Replaces the player's connection, so everything the server sends lands in the sent list.
        player.connection = connection;
        return connection;
    }

    protected static final class Connected extends ServerGamePacketListenerImpl {
        public final List<CustomPacketPayload> sent = new ArrayList<>();

        Connected(ServerPlayer player) {
            super(server, player);
        }

        @Override
        public void send(CustomPacketPayload payload) {
            sent.add(payload);
        }
    }
}
