// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft 1.21.1).
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

public record Enchantment(Component description, int getMaxLevel) {}
