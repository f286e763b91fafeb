package ic2.api.energy.tile;

import net.minecraft.core.Direction;

public interface IEnergySink extends IEnergyAcceptor {
    double getDemandedEnergy();

    /** Highest tier (packet size, see EnergyNet.getPowerFromTier) the sink takes safely. */
    default int getSinkTier() {
        return Integer.MAX_VALUE;
    }

    /** Returns the part of amount not taken. */
    double injectEnergy(Direction side, double amount, double voltage);
}
