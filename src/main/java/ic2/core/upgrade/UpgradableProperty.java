package ic2.core.upgrade;

/**
 * What a machine does that upgrades can act on; an upgrade item fits a machine when the machine has the properties it needs.
 */
public enum UpgradableProperty {
    Processing,
    Transformer,
    EnergyStorage,
    ItemConsuming,
    ItemProducing,
    FluidConsuming,
    FluidProducing,
    RedstoneSensitive
}
