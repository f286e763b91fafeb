// Stand-in for net.neoforged.neoforge.common.extensions.IItemStackExtension (NeoForge 21.1): stack-level hooks that forward to the Item, and capability lookup.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.common.ItemAbility;

public interface IItemStackExtension {
    private ItemStack self() { return (ItemStack) this; }

    default ItemStack getCraftingRemainingItem() { return self().getItem().getCraftingRemainingItem(self()); }
    default boolean hasCraftingRemainingItem() { return self().getItem().hasCraftingRemainingItem(self()); }
    default int getBurnTime(RecipeType<?> recipeType) { return self().isEmpty() ? 0 : self().getItem().getBurnTime(self(), recipeType); }
    default InteractionResult onItemUseFirst(UseOnContext context) { return self().getItem().onItemUseFirst(self(), context); }
    default boolean canPerformAction(ItemAbility ability) { return self().getItem().canPerformAction(self(), ability); }
    default int getEnchantmentLevel(Holder<Enchantment> enchantment) { return self().getEnchantments().getLevel(enchantment); }

    default ItemAttributeModifiers getAttributeModifiers() {
        ItemAttributeModifiers m = self().getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        return m.modifiers().isEmpty() ? self().getItem().getDefaultAttributeModifiers(self()) : m;
    }

    default <T> T getCapability(ItemCapability<T, Void> capability) { return capability.getCapability(self(), null); }
    default <T, C> T getCapability(ItemCapability<T, C> capability, C context) { return capability.getCapability(self(), context); }
}
