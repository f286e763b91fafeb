/*
 * Single-stack item that stores a fluid in the FLUID component, exposes it through a 1000 mB item
 * handler, and shows the contents in its tooltip.
 */
package ic2.core.item.resources;

import ic2.core.ref.Ic2Components;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.templates.FluidHandlerItemStack;

public class ItemFluidCell extends Item {
	public ItemFluidCell(Properties properties) {
		// Forced to one per stack because the item fluid handler only fills a stack whose count is
		// one.
		super(properties.stacksTo(1));
	}
	
	public static FluidHandlerItemStack handler(ItemStack stack) {
		// Builds a new handler over the stack's FLUID component on each call, capped at 1000 mB.
		return new FluidHandlerItemStack(Ic2Components.FLUID, stack, 1000);
	}
	
	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> list, TooltipFlag flag) {
		// A cell with no component falls back to EMPTY and is listed as empty.
		FluidStack fluid = stack.getOrDefault(Ic2Components.FLUID.get(), SimpleFluidContent.EMPTY).copy();
		
		// A cell holding 250 mB of water shows "Water: 250 mB".
		list.add(fluid.isEmpty() ?
				Component.translatable("ic2.item.FluidContainer.Empty").withStyle(ChatFormatting.GRAY) :
				Component.literal(fluid.getHoverName().getString() + ": " + fluid.getAmount() + " mB").withStyle(ChatFormatting.GRAY)
		);
	}
}
