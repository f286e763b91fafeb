package ic2.api.energy.tile;

public interface IEnergySource extends IEnergyEmitter {
    double getOfferedEnergy();

    /** Called by the net with the EU actually taken from the offer. */
    void drawEnergy(double amount);

    int getSourceTier();
}
