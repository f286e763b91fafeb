// Stand-in for net.neoforged.neoforge.client.extensions.common.IClientItemExtensions (NeoForge 21.1): custom item rendering hooks, looked up per item.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    static IClientItemExtensions of(ItemStack stack) { return RegisterClientExtensionsEvent.ITEMS.getOrDefault(stack.getItem(), DEFAULT); }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
