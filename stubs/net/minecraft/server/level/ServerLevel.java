// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft 1.21.1).
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final List<ScheduledTick> blockTicks = new ArrayList<>();
    private long tickSequence;

    private record ScheduledTick(BlockPos pos, Block block, long due, long seq) {}

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> players() { return (List<ServerPlayer>) (List<?>) super.players(); }

    public void tick(BooleanSupplier hasTimeLeft) {
        levelData.setGameTime(levelData.getGameTime() + 1);
        levelData.setDayTime(levelData.getDayTime() + 1);
        List<BlockEntity> fresh = new ArrayList<>(freshBlockEntities);
        freshBlockEntities.clear();
        for (BlockEntity be : fresh) if (!be.isRemoved()) be.onLoad();
        long now = getGameTime();
        List<ScheduledTick> due = blockTicks.stream().filter(t -> t.due <= now).sorted(Comparator.comparingLong(ScheduledTick::due).thenComparingLong(ScheduledTick::seq)).toList();
        blockTicks.removeAll(due);
        for (ScheduledTick t : due) {
            BlockState s = getBlockState(t.pos);
            if (s.is(t.block)) s.tick(this, t.pos, random);
        }
        tickRandomly();
        tickBlockEntities();
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) entities.remove(e);
            else if (!(e instanceof Player)) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    /** Random ticks at the default randomTickSpeed: 3 per 16x16x16 section a tick, so each block 3 in 4096 ticks. */
    protected void tickRandomly() {
        List<BlockPos> chosen = new ArrayList<>();
        blocks.forEach((p, s) -> { if (s.isRandomlyTicking() && random.nextInt(4096) < 3) chosen.add(p); });
        for (BlockPos p : chosen) {
            BlockState s = getBlockState(p);
            if (s.isRandomlyTicking()) s.randomTick(this, p, random);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (!(state.getBlock() instanceof EntityBlock eb) || !be.getType().isValid(state)) continue;
            BlockEntityTicker ticker = eb.getTicker(this, state, (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        BlockPos p = pos.immutable();
        if (hasScheduledTick(p, block)) return;
        blockTicks.add(new ScheduledTick(p, block, getGameTime() + delay, tickSequence++));
    }

    public boolean hasScheduledTick(BlockPos pos, Block block) {
        for (ScheduledTick t : blockTicks) if (t.block == block && t.pos.equals(pos)) return true;
        return false;
    }

    public void setDayTime(long time) { levelData.setDayTime(time); }

    /**
     * Only the raining flag is kept. Minecraft also stores the clear and weather durations and the
     * thundering flag.
     */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        levelData.setRaining(raining);
    }

    public BlockPos getSharedSpawnPos() { return levelData.getSpawnPos(); }
    /**
     * Nothing is forced here, and true always comes back. Minecraft loads or releases the chunk
     * and returns whether its forced state changed.
     */
    public boolean setChunkForced(int x, int z, boolean forced) { return true; }

    /**
     * Only the origin's biome is tested in this stub. Minecraft searches outward within the radius
     * using the given steps.
     */
    public Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> filter, BlockPos origin, int radius, int horizontalStep, int verticalStep) {
        Holder<Biome> here = getBiome(origin);
        return filter.test(here) ? Pair.of(origin, here) : null;
    }

    /**
     * No particles are sent, and zero is always returned. Minecraft returns how many players the
     * particles were sent to.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
}
