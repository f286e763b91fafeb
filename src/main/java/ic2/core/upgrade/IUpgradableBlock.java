package ic2.core.upgrade;

import java.util.Set;

/**
 * A block (entity) that takes upgrade items.
 */
public interface IUpgradableBlock {

    Set<UpgradableProperty> getUpgradableProperties();

    /** @return the energy the block holds, for upgrades that need power. */
    double getEnergy();

    /** Takes energy from the block for an upgrade; false if there is not enough. */
    boolean useEnergy(double amount);
}
