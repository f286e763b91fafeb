// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeMap (Minecraft 1.21.1).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

    /**
     * Creates missing attributes; Minecraft gives null for unsupported ones.
     */
    public AttributeInstance getInstance(Holder<Attribute> attribute) { return attributes.computeIfAbsent(attribute.value(), a -> new AttributeInstance(attribute)); }
    public double getValue(Holder<Attribute> attribute) { return getInstance(attribute).getValue(); }
}
