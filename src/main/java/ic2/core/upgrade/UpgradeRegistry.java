package ic2.core.upgrade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.ItemStack;

/**
 * The known upgrade items (filled at common setup), listed by the GUI's upgrade info tooltip.
 */
public final class UpgradeRegistry {

    private static final List<ItemStack> upgrades = new ArrayList<>();

    private UpgradeRegistry() {
    }

    public static ItemStack register(ItemStack stack) {
        for (ItemStack known : upgrades) {
            if (ItemStack.isSameItemSameComponents(known, stack)) {
                return known;
            }
        }
        upgrades.add(stack);
        return stack;
    }

    public static List<ItemStack> getUpgrades() {
        return Collections.unmodifiableList(upgrades);
    }

    /** The registered upgrades that fit a machine with these properties. */
    public static List<ItemStack> getSuitable(Set<UpgradableProperty> types) {
        List<ItemStack> ret = new ArrayList<>();
        for (ItemStack stack : upgrades) {
            if (stack.getItem() instanceof IUpgradeItem item && item.isSuitableFor(stack, types)) {
                ret.add(stack);
            }
        }
        return ret;
    }
}
