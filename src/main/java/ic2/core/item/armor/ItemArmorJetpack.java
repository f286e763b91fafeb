package ic2.core.item.armor;

import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2ArmorMaterials;
import ic2.core.ref.Ic2Components;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/** Biogas jetpack, 30000 mB: 2 mB per thrust, 1 mB per hover. */
public class ItemArmorJetpack extends ItemArmorFluidTank {
    public ItemArmorJetpack(Item.Properties properties) {
        super(Ic2ArmorMaterials.JETPACK, properties, Ic2Fluids.BIOGAS::get, 30000);
    }

    public boolean isEmpty(ItemStack stack) {
        return getFluid(stack).isEmpty();
    }

    public FluidStack drain(ItemStack stack, int amount, boolean doDrain) {
        return handler(stack).drain(amount, doDrain ? IFluidHandler.FluidAction.EXECUTE : IFluidHandler.FluidAction.SIMULATE);
    }

    public void filltank(ItemStack stack) {
        stack.set(Ic2Components.FLUID.get(), SimpleFluidContent.copyOf(new FluidStack(fluid.get(), capacity)));
    }

    public boolean useJetpack(Player player, boolean hover) {
        throw new UnsupportedOperationException("TODO");
    }

    @Override
    public void onArmorTick(Level level, Player player, ItemStack stack) {
        throw new UnsupportedOperationException("TODO");
    }
}
