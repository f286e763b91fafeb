package ic2.api.energy;

/** EU in and out of one net node and the voltage seen there, over the last net tick. */
public final class NodeStats {
    private final double energyIn;
    private final double energyOut;
    private final double voltage;

    public NodeStats(double energyIn, double energyOut, double voltage) {
        this.energyIn = energyIn;
        this.energyOut = energyOut;
        this.voltage = voltage;
    }

    public double getEnergyIn() {
        return energyIn;
    }

    public double getEnergyOut() {
        return energyOut;
    }

    public double getVoltage() {
        return voltage;
    }
}
