// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier (Minecraft 1.21.1).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, AttributeModifier.Operation operation) {
    /**
     * Minecraft also has multiplier operations.
     */
    public enum Operation { ADD_VALUE }
}
