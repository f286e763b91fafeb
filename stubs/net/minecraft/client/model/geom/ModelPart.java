// Stand-in for net.minecraft.client.model.geom.ModelPart (Minecraft 1.21.1).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Keeps only position and yRot, with no cubes, and render draws nothing.
 */
public final class ModelPart {
    public float x, y, z, yRot;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) { this.children = children; }

    public ModelPart getChild(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public void loadPose(PartPose pose) { x = pose.x; y = pose.y; z = pose.z; yRot = pose.yRot; }
    public void render(PoseStack pose, VertexConsumer buffer, int light, int overlay) {}
}
