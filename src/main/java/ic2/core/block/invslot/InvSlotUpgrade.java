/*
 * Upgrade slots that automation cannot reach, accepting only upgrade items that the owning block
 * allows. Every query scans all entries and asks each upgrade item for its effect on the owner.
 * Multipliers combine by product, with each factor raised to the stack size. Extra storage and
 * extra tier add up, times the stack size. The redstone input passes through each modifying
 * upgrade in entry order. block() yields null when the owner is not upgradable, and the upgrade
 * calls then receive that null.
 */
package ic2.core.block.invslot;

import ic2.core.block.TileEntityInventory;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.IUpgradeItem;

import java.util.function.ToDoubleBiFunction;

import net.minecraft.world.item.ItemStack;

/**
 * Upgrade slots of a machine: accept upgrade items fitting the owner's {@link IUpgradableBlock#getUpgradableProperties()}, run
 * their per-tick work and sum up their effects (a stack of n upgrades counts n times).
 */
public class InvSlotUpgrade extends InvSlot {

    public InvSlotUpgrade(TileEntityInventory base, String name, int count) {
        super(base, name, Access.NONE, count);
    }

    @Override
    public boolean accepts(ItemStack stack) {
        // Both the item and the owner must be upgrade-aware, and the item itself decides
        // suitability from the owner's upgradable properties.
        return stack.getItem() instanceof IUpgradeItem upgrade && this.base instanceof IUpgradableBlock block
                && upgrade.isSuitableFor(stack, block.getUpgradableProperties());
    }

    private IUpgradableBlock block() {
        return this.base instanceof IUpgradableBlock block ? block : null;
    }

    /** Runs {@link IUpgradeItem#onTick} for every upgrade; true if any of them changed the machine. */
    public boolean tickNoMark() {
        // The loop goes on after the first change so that every upgrade still gets its tick.
        boolean changed = false;
        for (int i = 0; i < this.size(); i++) {
            ItemStack stack = this.get(i);
            if (stack.getItem() instanceof IUpgradeItem upgrade && upgrade.onTick(stack, this.block())) {
                changed = true;
            }
        }
        return changed;
    }

    public double getProcessTimeMultiplier() {
        // Example: a stack of 3 upgrades at 0.7 and one at 0.5 give 0.7³ × 0.5 = 0.1715.
        return this.product((upgrade, stack) -> upgrade.getProcessTimeMultiplier(stack, this.block()));
    }

    public double getEnergyDemandMultiplier() {
        return this.product((upgrade, stack) -> upgrade.getEnergyDemandMultiplier(stack, this.block()));
    }

    public int getExtraEnergyStorage() {
        // The double sum is cast to int, so any fraction is truncated.
        return (int) this.sum((upgrade, stack) -> upgrade.getExtraEnergyStorage(stack, this.block()));
    }

    public int getExtraTier() {
        return (int) this.sum((upgrade, stack) -> upgrade.getExtraTier(stack, this.block()));
    }

    /** The redstone input as the machine sees it after upgrades (e.g. an inverter) changed the external one. */
    public int getRedstoneInput(int externalInput) {
        int ret = externalInput;
        for (int i = 0; i < this.size(); i++) {
            ItemStack stack = this.get(i);
            if (stack.getItem() instanceof IUpgradeItem upgrade && upgrade.modifiesRedstoneInput(stack, this.block())) {
                // Each modifying upgrade receives the value left by earlier entries, so with
                // several of them the entry order decides the result.
                ret = upgrade.getRedstoneInput(stack, this.block(), ret);
            }
        }
        return ret;
    }

    private double product(ToDoubleBiFunction<IUpgradeItem, ItemStack> effect) {
        // Starting at 1.0 means an empty slot leaves the base value unchanged.
        double ret = 1.0;
        for (int i = 0; i < this.size(); i++) {
            ItemStack stack = this.get(i);
            if (stack.getItem() instanceof IUpgradeItem upgrade) {
                // Math.pow applies a stack's factor once per item: a stack of 4 at 0.7 contributes
                // 0.7⁴ ≈ 0.24.
                ret *= Math.pow(effect.applyAsDouble(upgrade, stack), stack.getCount());
            }
        }
        return ret;
    }

    private double sum(ToDoubleBiFunction<IUpgradeItem, ItemStack> effect) {
        // Starting at 0; a stack of 3 upgrades giving 10000 each adds 30000.
        double ret = 0.0;
        for (int i = 0; i < this.size(); i++) {
            ItemStack stack = this.get(i);
            if (stack.getItem() instanceof IUpgradeItem upgrade) {
                ret += effect.applyAsDouble(upgrade, stack) * stack.getCount();
            }
        }
        return ret;
    }
}
