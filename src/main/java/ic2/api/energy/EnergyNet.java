package ic2.api.energy;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The energy net; tiles implementing ic2.api.energy.tile interfaces join it on load and leave it on unload. */
public abstract class EnergyNet {
    public static EnergyNet instance;

    /** The energy tile registered at that position, null if none. */
    public abstract BlockEntity getTileEntity(Level level, BlockPos pos);

    /** The flow through that tile during the last net tick. */
    public abstract NodeStats getNodeStats(BlockEntity te);

    public abstract void addTile(BlockEntity te);

    public abstract void removeTile(BlockEntity te);

    /** EU per packet of a tier: 32 at tier 1, ×4 per tier. */
    public static double getPowerFromTier(int tier) {
        return 8.0 * Math.pow(4, tier);
    }

    /** Lowest tier whose packet holds power. */
    public static int getTierFromPower(double power) {
        int tier = 0;
        while (tier < 30 && power > getPowerFromTier(tier)) tier++;
        return tier;
    }
}
