package ic2.core.util;

import ic2.api.info.IEnergyValueProvider;
import ic2.api.info.IFuelValueProvider;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;

/** Info.itemEnergy and Info.itemFuel: EU of items used up in discharge slots, furnace burn ticks for generators. */
public class ItemInfo implements IEnergyValueProvider, IFuelValueProvider {
    /** EU one item gives when consumed by a discharge slot; 0 for anything else (electric items are discharged instead). */
    @Override
    public double getEnergyValue(ItemStack stack) {
        return stack.is(Items.REDSTONE) ? 800 : 0;
    }

    /** Burn ticks of one item as furnace fuel; lava buckets only when allowed. */
    @Override
    public int getFuelValue(ItemStack stack, boolean allowLava) {
        if (stack.isEmpty() || !allowLava && stack.is(Items.LAVA_BUCKET)) return 0;
        return stack.getBurnTime(RecipeType.SMELTING);
    }
}
