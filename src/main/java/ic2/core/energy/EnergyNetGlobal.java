package ic2.core.energy;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.NodeStats;
import ic2.api.energy.tile.IEnergySource;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/** The energy net of all server levels: the loaded energy tiles per level, moving EU after each level tick. */
public class EnergyNetGlobal extends EnergyNet {
    private static final NodeStats NONE = new NodeStats(0, 0, 0);
    private final Map<Level, Map<BlockPos, BlockEntity>> tiles = new WeakHashMap<>();
    protected final Map<BlockEntity, NodeStats> stats = new WeakHashMap<>();

    @Override public BlockEntity getTileEntity(Level level, BlockPos pos) { Map<BlockPos, BlockEntity> map = tiles.get(level); return map == null ? null : map.get(pos); }
    @Override public NodeStats getNodeStats(BlockEntity te) { return stats.getOrDefault(te, NONE); }

    @Override
    public void addTile(BlockEntity te) {
        Level level = te.getLevel();
        if (level != null && !level.isClientSide() && !te.isRemoved()) {
            tiles.computeIfAbsent(level, l -> new HashMap<>()).put(te.getBlockPos().immutable(), te);
        }
    }

    @Override
    public void removeTile(BlockEntity te) {
        Map<BlockPos, BlockEntity> map = tiles.get(te.getLevel());
        if (map != null) map.remove(te.getBlockPos(), te);
        stats.remove(te);
    }

    @SubscribeEvent
    public void onLevelTick(LevelTickEvent.Post event) {
        Level level = event.getLevel();
        Map<BlockPos, BlockEntity> map = tiles.get(level);
        if (level.isClientSide() || map == null) {
            return;
        }
        map.values().removeIf(BlockEntity::isRemoved);
        for (BlockEntity te : map.values()) {
            if (te instanceof IEnergySource source && source.getOfferedEnergy() > 0) {
                distribute(level, map);
                return;
            }
        }
    }

    private void distribute(Level level, Map<BlockPos, BlockEntity> map) { throw new UnsupportedOperationException("TODO"); }
}
