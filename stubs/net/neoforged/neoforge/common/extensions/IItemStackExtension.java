// Stand-in for net.neoforged.neoforge.common.extensions.IItemStackExtension (NeoForge 21.1).
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.common.ItemAbility;

public interface IItemStackExtension {
    private ItemStack self() { return (ItemStack) this; }

    default int getBurnTime(RecipeType<?> recipeType) { return self().isEmpty() ? 0 : self().getItem().getBurnTime(self(), recipeType); }
    default boolean canPerformAction(ItemAbility ability) { return self().getItem().canPerformAction(self(), ability); }
    default int getEnchantmentLevel(Holder<Enchantment> enchantment) { return self().getEnchantments().getLevel(enchantment); }

    default <T> T getCapability(ItemCapability<T, Void> capability) { return capability.getCapability(self(), null); }
}
