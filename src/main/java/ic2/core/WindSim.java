/*
 * Keeps one wind strength per level, created on first request and moved by -1, 0 or +1 every 128
 * server game ticks, clamped to 12..30; the Ticker subscriber drives it.
 */
package ic2.core;

import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/** Wind of one level: a strength drifting slowly between 12 and 30, growing with height above sea level. */
public class WindSim {
    /**
     * Weak keys let unloaded levels be collected together with their simulation.
     */
    private static final Map<Level, WindSim> SIMS = new WeakHashMap<>();
    private final Random random = new Random();
    public int windStrength = 20;

    public static WindSim get(Level level) {
        return SIMS.computeIfAbsent(level, l -> new WindSim());
    }

    public double getWindAt(double height) {
        // Zero at height 64 and negative below it; strength 20 at height 160 gives 20.
        return windStrength * (height - 64) / 96;
    }

    void tick(long time) {
        if (time % 128 == 0) {
            windStrength = Math.max(12, Math.min(30, windStrength + random.nextInt(3) - 1));
        }
    }

    public static class Ticker {
        @SubscribeEvent
        public void onLevelTick(LevelTickEvent.Post event) {
            if (!event.getLevel().isClientSide()) {
                get(event.getLevel()).tick(event.getLevel().getGameTime());
            }
        }
    }
}
