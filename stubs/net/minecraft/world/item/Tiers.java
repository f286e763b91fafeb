// Stand-in for net.minecraft.world.item.Tiers (Minecraft 1.21.1).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public enum Tiers implements Tier {
    /**
     * Only IRON exists here, unlike vanilla's six tiers.
     */
    IRON;

    public int getUses() { return 250; }
    public float getSpeed() { return 6.0F; }
    public float getAttackDamageBonus() { return 2.0F; }
    public TagKey<Block> getIncorrectBlocksForDrops() { return BlockTags.INCORRECT_FOR_IRON_TOOL; }
}
