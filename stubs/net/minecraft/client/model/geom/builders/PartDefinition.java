// Stand-in for net.minecraft.client.model.geom.builders.PartDefinition (Minecraft 1.21.1).
package net.minecraft.client.model.geom.builders;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public class PartDefinition {
    private final Map<String, PartDefinition> children = new HashMap<>();
    private final PartPose pose;

    PartDefinition(PartPose pose) { this.pose = pose; }

    /**
     * The cube list is dropped, so bake builds only the tree of named parts with their poses.
     */
    public PartDefinition addOrReplaceChild(String name, CubeListBuilder cubes, PartPose pose) {
        PartDefinition child = new PartDefinition(pose);
        children.put(name, child);
        return child;
    }

    public ModelPart bake(int texWidth, int texHeight) {
        Map<String, ModelPart> parts = new HashMap<>();
        children.forEach((name, def) -> parts.put(name, def.bake(texWidth, texHeight)));
        ModelPart part = new ModelPart(parts);
        part.loadPose(pose);
        return part;
    }
}
