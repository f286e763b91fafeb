// Stand-in for net.minecraft.world.item.crafting.RecipeHolder (Minecraft 1.21.1).
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/**
 * Record equality here also compares the value, while the real holder compares only the id.
 */
public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {}
