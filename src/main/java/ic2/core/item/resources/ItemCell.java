/*
 * Cells either hold one fixed fluid or are empty. Using an empty cell on a fluid source picks the
 * fluid up and gives the matching filled cell, looked up in a fluid-to-item map built from the
 * item registry. The nested Handler exposes a cell stack as a single 1000-unit tank. On an
 * executed fill or drain it swaps the held stack between empty and filled cell, so callers must
 * read getContainer afterwards.
 */
package ic2.core.item.resources;

import ic2.core.ref.Ic2Items;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class ItemCell extends Item {
	/**
	 * Built on the first call to filled() and then reused without rebuilding, so it reflects the
	 * registry at that moment.
	 */
	private static Map<Fluid, Item> filled;
	private final Supplier<Fluid> fluid;
	
	public static Map<Fluid, Item> filled() {
		if (filled == null) {
			HashMap<Fluid, Item> map = new HashMap<>();
			
			for (Item item : BuiltInRegistries.ITEM) {
				// Empty cells, whose supplier is null, are skipped. If two cells share a fluid,
				// the one met later in registry order wins.
				if (item instanceof ItemCell cell && cell.fluid != null)
					map.put(cell.getFluid(), item);
			}
			
			filled = map;
		}
		
		return filled;
	}

	public ItemCell(Properties properties, Supplier<Fluid> fluid) {
		super(properties);
		this.fluid = fluid;
	}

	public Fluid getFluid() {
		// A null supplier marks the empty cell.
		return fluid == null ? Fluids.EMPTY : fluid.get();
	}
	
	@Override
	public boolean hasCraftingRemainingItem(ItemStack stack) {
		return fluid != null;
	}
	
	@Override
	public ItemStack getCraftingRemainingItem(ItemStack stack) {
		// Crafting with a filled cell leaves an empty cell in the grid; an empty cell leaves
		// nothing.
		return fluid != null ? new ItemStack(Ic2Items.get("empty_cell")) : ItemStack.EMPTY;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);

		// Filled cells have no use action.
		if (fluid != null)
			return InteractionResultHolder.pass(stack);
		
		// SOURCE_ONLY makes the ray stop only at source fluid blocks, not flowing fluid.
		BlockHitResult hit = getPlayerPOVHitResult(level, player, ClipContext.Fluid.SOURCE_ONLY);

		if (hit.getType() != HitResult.Type.BLOCK)
			return InteractionResultHolder.pass(stack);

		BlockPos pos = hit.getBlockPos();
		Fluid f = level.getFluidState(pos).getType();
		Item filledCell = filled().get(f);

		// Both a filled cell for this fluid and a pickup-capable block are required.
		if (filledCell != null && level.getBlockState(pos).getBlock() instanceof BucketPickup pickup) {
			// Only the server removes the fluid and changes the inventory; the client just reports
			// success.
			if (!level.isClientSide) {
				pickup.pickupBlock(player, level, pos, level.getBlockState(pos));
				
				ItemStack cell = new ItemStack(filledCell);
				
				if (!player.getAbilities().instabuild)
					stack.shrink(1);

				// If the inventory is full, the cell is dropped instead.
				if (!player.getInventory().add(cell))
					player.drop(cell, false);
			}

			return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
		} else {
			return InteractionResultHolder.pass(stack);
		}
	}

	public static class Handler implements IFluidHandlerItem {
		private ItemStack container;

		public Handler(ItemStack container) {
			this.container = container;
		}
		
		private Fluid fluid() {
			return container.getItem() instanceof ItemCell c ? c.getFluid() : Fluids.EMPTY;
		}

		@Override
		public ItemStack getContainer() {
			return container;
		}

		@Override
		public int getTanks() {
			return 1;
		}

		@Override
		public FluidStack getFluidInTank(int tank) {
			return fluid() == Fluids.EMPTY ? FluidStack.EMPTY : new FluidStack(fluid(), 1000);
		}

		@Override
		public int getTankCapacity(int tank) {
			return 1000;
		}

		@Override
		public boolean isFluidValid(int tank, FluidStack stack) {
			return filled().containsKey(stack.getFluid());
		}

		@Override
		public int fill(FluidStack resource, FluidAction action) {
			// Only a lone empty cell accepts fluid, and only a full 1000 units. Offering 1500
			// returns 1000 and leaves 500 with the caller, while offering 999 returns 0. A
			// simulated fill reports 1000 without changing anything.
			if (container.getCount() == 1 && fluid() == Fluids.EMPTY && container.is(Ic2Items.get("empty_cell")) && resource.getAmount() >= 1000 && filled().containsKey(resource.getFluid())) {
				if (action.execute())
					container = new ItemStack(filled().get(resource.getFluid()));

				return 1000;
			}

			return 0;
		}

		@Override
		public FluidStack drain(FluidStack resource, FluidAction action) {
			// A fluid that does not match what the cell holds drains nothing.
			return resource.getFluid() == fluid() ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
		}

		@Override
		public FluidStack drain(int maxDrain, FluidAction action) {
			// Draining is all-or-nothing: maxDrain 500 returns empty, and 1000 or more empties the
			// whole cell.
			if (container.getCount() == 1 && fluid() != Fluids.EMPTY && maxDrain >= 1000) {
				FluidStack ret = new FluidStack(fluid(), 1000);

				if (action.execute())
					container = new ItemStack(Ic2Items.get("empty_cell"));

				return ret;
			}

			return FluidStack.EMPTY;
		}
	}
}
