// Stand-in for net.neoforged.neoforge.client.extensions.common.IClientItemExtensions (NeoForge 21.1).
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /**
     * Null here, while NeoForge's default returns the vanilla block entity item renderer.
     */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
