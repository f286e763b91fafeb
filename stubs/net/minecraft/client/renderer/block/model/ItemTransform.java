// Stand-in for net.minecraft.client.renderer.block.model.ItemTransform (Minecraft 1.21.1).
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;

public class ItemTransform {
    public static final ItemTransform NO_TRANSFORM = new ItemTransform();

    /**
     * apply leaves the pose unchanged.
     */
    public void apply(boolean leftHand, PoseStack pose) {}
}
