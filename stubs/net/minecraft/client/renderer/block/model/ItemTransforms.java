// Stand-in for net.minecraft.client.renderer.block.model.ItemTransforms (Minecraft 1.21.1).
package net.minecraft.client.renderer.block.model;

import net.minecraft.world.item.ItemDisplayContext;

public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms();

    /**
     * Every context gives the no-op transform.
     */
    public ItemTransform getTransform(ItemDisplayContext context) { return ItemTransform.NO_TRANSFORM; }
}
