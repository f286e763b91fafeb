// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft 1.21.1): on its own, or a view of the integrated server's level with client copies of its block entities.
package net.minecraft.client.multiplayer;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Level server;
    private final Map<BlockEntity, BlockEntity> copies = new WeakHashMap<>();

    public ClientLevel() { this(null); }
    public ClientLevel(Level server) { super(true); this.server = server; }

    @Override public RegistryAccess registryAccess() { return server == null ? super.registryAccess() : server.registryAccess(); }
    @Override public BlockState getBlockState(BlockPos pos) { return server == null ? super.getBlockState(pos) : server.getBlockState(pos); }

    /** The client copy of the server's block entity, loaded from its saved data as the chunk packet brings it. */
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        if (server == null) return super.getBlockEntity(pos);
        BlockEntity source = server.getBlockEntity(pos);
        if (source == null) return null;
        return copies.computeIfAbsent(source, s -> {
            BlockEntity copy = BlockEntity.loadStatic(pos, s.getBlockState(), s.saveWithFullMetadata(registryAccess()), registryAccess());
            if (copy != null) copy.setLevel(this);
            return copy;
        });
    }
}
