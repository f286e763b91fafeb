// Stand-in for net.minecraft.world.item.ShovelItem (Minecraft 1.21.1).
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class ShovelItem extends DiggerItem {
    /**
     * Using a shovel on a block does nothing here, unlike the real ShovelItem, which makes paths.
     */
    public ShovelItem(Tier tier, Properties properties) { super(tier, BlockTags.MINEABLE_WITH_SHOVEL, properties); }
}
