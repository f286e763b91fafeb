/*
 * An item that survives crafting by returning a damaged copy of itself, one point per use, until
 * it wears out. Its tooltip shows the uses left.
 */
package ic2.core.item.tool;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class ItemCraftingTool extends Item {
    public ItemCraftingTool(Item.Properties properties)
    {
        super(properties.setNoRepair());
    }

    @Override
    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        ItemStack ret = stack.copy();

        // The damage is raised on the copy, so the stack passed in is left unchanged.
        ret.setDamageValue(ret.getDamageValue() + 1);

        // With a maximum of 10 and damage 9, the copy reaches 10, so 10 >= 10 returns EMPTY and
        // the tool is used up instead of coming back at full wear.
        return ret.getDamageValue() >= ret.getMaxDamage() ? ItemStack.EMPTY : ret;
    }

    @Override
    public void appendHoverText(ItemStack itemStack, TooltipContext context, List<Component> list, TooltipFlag tooltipFlag) {
        list.add(Component.literal(Component.translatable("ic2.item.ItemTool.tooltip.UsesLeft").getString() + " " + (itemStack.getMaxDamage() - itemStack.getDamageValue())).withStyle(ChatFormatting.GRAY));
    }
}
