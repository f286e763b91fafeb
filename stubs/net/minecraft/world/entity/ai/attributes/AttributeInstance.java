// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeInstance (Minecraft 1.21.1).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute) { this.attribute = attribute; baseValue = attribute.value().getDefaultValue(); }
    public void setBaseValue(double value) { baseValue = value; }

    /**
     * Base value only, with none of the real instance's modifiers.
     */
    public double getValue() { return attribute.value().sanitizeValue(baseValue); }
}
