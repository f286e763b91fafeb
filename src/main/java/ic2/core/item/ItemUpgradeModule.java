package ic2.core.item;

import ic2.core.ref.Ic2Components;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.IUpgradeItem;
import ic2.core.upgrade.UpgradableProperty;

import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** The machine upgrades; UPGRADE_DIR: 0 = every side, else the Direction 3D data value + 1. */
public class ItemUpgradeModule extends Item implements IUpgradeItem {
    public enum Type {
        Overclocker(UpgradableProperty.Processing), Transformer(UpgradableProperty.Transformer), EnergyStorage(UpgradableProperty.EnergyStorage),
        Ejector(UpgradableProperty.ItemProducing), FluidEjector(UpgradableProperty.FluidProducing), RedstoneInverter(UpgradableProperty.RedstoneSensitive),
        Pulling(UpgradableProperty.ItemConsuming);

        public final UpgradableProperty property;

        Type(UpgradableProperty property) { this.property = property; }
    }

    public final Type type;

    public ItemUpgradeModule(Properties properties, Type type) {
        super(properties);
        this.type = type;
    }

    public static int getDirection(ItemStack stack) { return Math.max(0, Math.min(6, stack.getOrDefault(Ic2Components.UPGRADE_DIR.get(), 0))); }

    @Override public boolean isSuitableFor(ItemStack stack, Set<UpgradableProperty> types) { return types.contains(type.property); }
    @Override public double getProcessTimeMultiplier(ItemStack stack, IUpgradableBlock block) { return type == Type.Overclocker ? 0.7 : 1.0; }
    @Override public double getEnergyDemandMultiplier(ItemStack stack, IUpgradableBlock block) { return type == Type.Overclocker ? 1.6 : 1.0; }
    @Override public int getExtraEnergyStorage(ItemStack stack, IUpgradableBlock block) { return type == Type.EnergyStorage ? 10000 : 0; }
    @Override public int getExtraTier(ItemStack stack, IUpgradableBlock block) { return type == Type.Transformer ? 1 : 0; }
    @Override public boolean modifiesRedstoneInput(ItemStack stack, IUpgradableBlock block) { return type == Type.RedstoneInverter; }
    @Override public int getRedstoneInput(ItemStack stack, IUpgradableBlock block, int externalInput) { return 15 - externalInput; }

    /** Ejector, fluid ejector and pulling move items or fluid between the block and the neighbours toward UPGRADE_DIR. */
    @Override public boolean onTick(ItemStack stack, IUpgradableBlock block) { throw new UnsupportedOperationException("TODO"); }
}
