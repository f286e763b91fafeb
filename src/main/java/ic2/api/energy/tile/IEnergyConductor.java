package ic2.api.energy.tile;

/** Cables: they carry EU between their faces, losing some per block. */
public interface IEnergyConductor extends IEnergyAcceptor, IEnergyEmitter {
    /** EU lost per packet passing this block. */
    double getConductionLoss();

    /** Packets above this many EU burn the conductor. */
    double getConductorBreakdownEnergy();
}
