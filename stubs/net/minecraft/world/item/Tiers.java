// Stand-in for net.minecraft.world.item.Tiers (Minecraft 1.21.1): the vanilla tool tier the mod's items use.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public enum Tiers implements Tier {
    IRON;

    public int getUses() { return 250; }
    public float getSpeed() { return 6.0F; }
    public float getAttackDamageBonus() { return 2.0F; }
    public TagKey<Block> getIncorrectBlocksForDrops() { return BlockTags.INCORRECT_FOR_IRON_TOOL; }
    public int getEnchantmentValue() { return 14; }
    public Ingredient getRepairIngredient() { return Ingredient.of(Items.IRON_INGOT); }
}
