/*
 * Keeps the energy tiles loaded in each server level, indexed by position, and after each level
 * tick moves EU from every offering source to the sinks it can reach. Tiles join through addTile
 * and leave through removeTile or by being removed. Each tick, removed tiles are dropped, the
 * previous tick's node stats are cleared, and distribute runs if any source offers energy.
 * distribute uses reach, a least-loss search over the position map, and records what flowed
 * through each tile as NodeStats for getNodeStats.
 */
package ic2.core.energy;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.NodeStats;
import ic2.api.energy.tile.IEnergyAcceptor;
import ic2.api.energy.tile.IEnergyConductor;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/** The energy net of all server levels: the loaded energy tiles per level, moving EU after each level tick. */
public class EnergyNetGlobal extends EnergyNet {
    private static final NodeStats NONE = new NodeStats(0, 0, 0);
    private final Map<Level, Map<BlockPos, BlockEntity>> tiles = new WeakHashMap<>();
    protected final Map<BlockEntity, NodeStats> stats = new WeakHashMap<>();

    /** A tile reached from a source: the loss on the way, the tile before it and the direction from that one. */
    private record Step(BlockEntity tile, double loss, Step from, Direction side) {
    }

    @Override
    public BlockEntity getTileEntity(Level level, BlockPos pos) {
        Map<BlockPos, BlockEntity> map = tiles.get(level);
        return map == null ? null : map.get(pos);
    }

    @Override
    public NodeStats getNodeStats(BlockEntity te) {
        return stats.getOrDefault(te, NONE);
    }

    @Override
    public void addTile(BlockEntity te) {
        Level level = te.getLevel();
        if (level != null && !level.isClientSide() && !te.isRemoved()) {
            // The position is copied to an immutable one so a mutable BlockPos can't change the
            // key later; client levels and removed tiles are ignored.
            tiles.computeIfAbsent(level, l -> new HashMap<>()).put(te.getBlockPos().immutable(), te);
        }
    }

    @Override
    public void removeTile(BlockEntity te) {
        Map<BlockPos, BlockEntity> map = tiles.get(te.getLevel());
        if (map != null) {
            // The two-argument remove only drops the entry if it still maps to this tile, so a
            // newer tile at the same position stays registered.
            map.remove(te.getBlockPos(), te);
        }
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
        // Stats are reset for every tile each tick, so a tile that no flow reaches this tick reads
        // as NONE.
        map.values().forEach(stats::remove);
        for (BlockEntity te : map.values()) {
            if (te instanceof IEnergySource source && source.getOfferedEnergy() > 0) {
                // distribute handles all sources at once, so it is called once and the scan stops.
                distribute(map);
                return;
            }
        }
    }

    /** Each source gives its offer to the sinks it reaches, least loss first, each up to its demand; it pays taken EU plus loss. */
    private void distribute(Map<BlockPos, BlockEntity> map) {
        Map<BlockEntity, double[]> flow = new HashMap<>();
        // Iterates a copy, so changes to the tile map during the sink and source callbacks don't
        // disturb this loop.
        for (BlockEntity te : new ArrayList<>(map.values())) {
            if (!(te instanceof IEnergySource source)) {
                continue;
            }
            double offered = source.getOfferedEnergy();
            if (offered <= 0) {
                continue;
            }
            double voltage = EnergyNet.getPowerFromTier(source.getSourceTier());
            double left = offered;
            for (Step step : reach(te, map)) {
                IEnergySink sink = (IEnergySink) step.tile;
                // The path loss is paid from what is left, so a sink gets at most left minus loss.
                // Example: offer 32, and a first sink at loss 0.5 wanting 10 takes 10, leaving
                // 21.5. A second sink at loss 1.2 then gets at most 20.3, after which left is 0
                // and drawEnergy takes 32.
                double amount = Math.min(sink.getDemandedEnergy(), left - step.loss);
                if (amount <= 0) {
                    continue;
                }
                // step.side points from the previous tile toward the sink, so its opposite is the
                // sink face the energy enters; whatever injectEnergy returns counts as not taken.
                double taken = amount - sink.injectEnergy(step.side.getOpposite(), amount, voltage);
                if (taken <= 0) {
                    continue;
                }
                left -= taken + step.loss;
                record(flow, step.tile, taken, 0, voltage);
                Step next = step;
                // Walks back from the sink to the source. A Step's loss counts the conductors
                // before that tile, not its own, so each tile on the path receives taken plus the
                // remaining loss and passes on that amount minus its own share. Example: source,
                // two cables of loss 0.2 and a sink taking 10 give the cables in/out of 10.4/10.2
                // and 10.2/10, and the source in 0 and out 10.4.
                for (Step s = step.from; s != null; next = s, s = s.from) {
                    double in = s.from == null ? 0 : taken + step.loss - s.loss;
                    record(flow, s.tile, in, taken + step.loss - next.loss, voltage);
                }
            }
            if (left < offered) {
                // The source pays for both the EU taken and the loss, and pays nothing if no sink
                // took any.
                source.drawEnergy(offered - left);
            }
        }
        // Flows from several sources add up, and the voltage kept is the highest one that passed
        // the tile.
        flow.forEach((te, f) -> stats.put(te, new NodeStats(f[0], f[1], f[2])));
    }

    /** The sinks a source reaches through conductors (or relays such as reactor chambers), least loss first. */
    private static List<Step> reach(BlockEntity source, Map<BlockPos, BlockEntity> map) {
        List<Step> sinks = new ArrayList<>();
        Map<BlockEntity, Step> seen = new HashMap<>();
        // The queue is ordered by accumulated loss, so a tile is first polled through its
        // least-loss path; later, costlier entries for it are skipped at the seen check.
        PriorityQueue<Step> queue = new PriorityQueue<>(Comparator.comparingDouble(Step::loss));
        queue.add(new Step(source, 0, null, null));
        while (!queue.isEmpty()) {
            Step step = queue.poll();
            if (seen.putIfAbsent(step.tile, step) != null) {
                continue;
            }
            // Sinks end a path: they are collected but never expanded, so energy does not pass
            // through them. The starting source is the only tile expanded without having to carry
            // energy.
            if (step.from != null && step.tile instanceof IEnergySink) {
                sinks.add(step);
                continue;
            }
            if (step.from != null && !carries(step.tile)) {
                continue;
            }
            // A conductor's own loss is added only for the tiles beyond it.
            double loss = step.tile instanceof IEnergyConductor c ? step.loss + c.getConductionLoss() : step.loss;
            for (Direction dir : Direction.values()) {
                BlockEntity next = map.get(step.tile.getBlockPos().relative(dir));
                // Only tiles registered in the map count as neighbours, and both ends must agree
                // through linked.
                if (next != null && !seen.containsKey(next) && linked(step.tile, next, dir)) {
                    queue.add(new Step(next, loss, step, dir));
                }
            }
        }
        return sinks;
    }

    private static boolean carries(BlockEntity te) {
        // Emitters that neither accept nor offer energy also pass it along.
        return te instanceof IEnergyConductor
                || te instanceof IEnergyEmitter && !(te instanceof IEnergyAcceptor) && !(te instanceof IEnergySource);
    }

    /** dir: from a toward b. */
    private static boolean linked(BlockEntity a, BlockEntity b, Direction dir) {
        if (!(a instanceof IEnergyEmitter emitter) || !emitter.emitsEnergyTo(b, dir)) {
            return false;
        }
        // a must emit toward b; an acceptor b must also accept from the opposite side, and any
        // other b must itself carry energy.
        return b instanceof IEnergyAcceptor acceptor ? acceptor.acceptsEnergyFrom(a, dir.getOpposite()) : carries(b);
    }

    private static void record(Map<BlockEntity, double[]> flow, BlockEntity te, double in, double out, double voltage) {
        double[] f = flow.computeIfAbsent(te, t -> new double[3]);
        f[0] += in;
        f[1] += out;
        f[2] = Math.max(f[2], voltage);
    }
}
