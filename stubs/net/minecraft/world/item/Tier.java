// Stand-in for net.minecraft.world.item.Tier (Minecraft 1.21.1).
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * The real Tier also declares the enchantment value and repair ingredient.
 */
public interface Tier {
    int getUses();
    float getSpeed();
    float getAttackDamageBonus();
    TagKey<Block> getIncorrectBlocksForDrops();
}
