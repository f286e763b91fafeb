package ic2.core.upgrade;

import java.util.Set;

import net.minecraft.world.item.ItemStack;

/**
 * An item that upgrades machines from their upgrade slots. The effect methods are per item; a stack of n items counts n times.
 */
public interface IUpgradeItem {

    /** Whether this upgrade fits a machine with these properties. */
    boolean isSuitableFor(ItemStack stack, Set<UpgradableProperty> types);

    /** Called every server tick of the machine; true if the machine's state or inventory changed. */
    default boolean onTick(ItemStack stack, IUpgradableBlock block) {
        return false;
    }

    default double getProcessTimeMultiplier(ItemStack stack, IUpgradableBlock block) {
        return 1.0;
    }

    default double getEnergyDemandMultiplier(ItemStack stack, IUpgradableBlock block) {
        return 1.0;
    }

    default int getExtraEnergyStorage(ItemStack stack, IUpgradableBlock block) {
        return 0;
    }

    default int getExtraTier(ItemStack stack, IUpgradableBlock block) {
        return 0;
    }

    default boolean modifiesRedstoneInput(ItemStack stack, IUpgradableBlock block) {
        return false;
    }

    default int getRedstoneInput(ItemStack stack, IUpgradableBlock block, int externalInput) {
        return externalInput;
    }
}
