package ic2.core.audit;

import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

/**
 * Checks that right clicking an electric tool charges it from a worn batpack, and that the wind meter does not.
 */
public final class RightClickChargeAudit {
	private RightClickChargeAudit() {}

	private static double charge(final ItemStack stack) {
		return ElectricItem.manager.getCharge(stack);
	}

	private static ItemStack full(final Item item) {
		final ItemStack stack = new ItemStack(item);

		ElectricItem.manager.charge(stack, Double.MAX_VALUE, Integer.MAX_VALUE, true, false);

		return stack;
	}

	/**
	 * Runs one right click with the tool in the main hand and
	 * the charge-pack in the chest, returning {tool, pack} charge afterwards. The fake player is cleared in a finally
	 * block.
	 */
	private static double[] click(final ServerLevel level, final Item tool, final ItemStack pack, final boolean shearing) {
		final FakePlayer player = FakePlayerFactory.getMinecraft(level);

		player.getInventory().clearContent();
		for (final EquipmentSlot slot : EquipmentSlot.values()) player.setItemSlot(slot, ItemStack.EMPTY);
		player.setItemSlot(EquipmentSlot.CHEST, pack);

		final ItemStack held = new ItemStack(tool);

		player.setItemInHand(InteractionHand.MAIN_HAND, held);
		Keyboard.processKeyUpdate(player, shearing ? 1 << Keyboard.Key.modeSwitch.ordinal() : 0);
		try {
			held.use(level, player, InteractionHand.MAIN_HAND);

			return new double[]{charge(player.getMainHandItem()), charge(player.getItemBySlot(EquipmentSlot.CHEST))};
		} finally {
			Keyboard.processKeyUpdate(player, 0);
			player.getInventory().clearContent();
			for (final EquipmentSlot slot : EquipmentSlot.values()) player.setItemSlot(slot, ItemStack.EMPTY);
		}
	}

	public static void run(final ServerLevel level, final CropAudit.Check check) {
		final double packFull = charge(full(Ic2Items.BATPACK.get()));

		for (final Item tool : new Item[]{Ic2Items.MINING_DRILL.get(), Ic2Items.CHAINSAW.get(), Ic2Items.ELECTRIC_HOE.get(), Ic2Items.ELECTRIC_TREETAP
				.get()}) {
			final double[] result = click(level, tool, full(Ic2Items.BATPACK.get()), false);

			check.test("right click tops an empty " + tool + " up from a worn batpack, EU conserved", result[0] > 0 && Math.abs((result[0] + result[1]) - packFull) < 1e-6, result[0] + " / " + result[1]);
		}

		// Each tool fills only up to its own maximum.
		final double[] drill = click(level, Ic2Items.MINING_DRILL.get(), full(Ic2Items.BATPACK.get()), false);

		check.test("mining drill right click: fills to its 30000 EU maximum from a 60000 EU batpack, as the original", drill[0] == 30000 && drill[1] == 30000, drill[0] + " / " + drill[1]);

		final double[] hoe = click(level, Ic2Items.ELECTRIC_HOE.get(), full(Ic2Items.BATPACK.get()), false);

		check.test("electric hoe right click: fills to its 10000 EU maximum", hoe[0] == 10000 && hoe[1] == 50000, hoe[0] + " / " + hoe[1]);

		// With the mode switch key held, the chainsaw still charges on right click.
		final double[] saw = click(level, Ic2Items.CHAINSAW.get(), full(Ic2Items.BATPACK.get()), true);

		check.test("chainsaw shear-mode toggle still reaches the base right click charge", saw[0] > 0, saw[0]);

		// An empty pack charges nothing and nothing appears from the air.
		final double[] empty = click(level, Ic2Items.MINING_DRILL.get(), new ItemStack(Ic2Items.BATPACK.get()), false);

		check.test("an empty batpack gives nothing and nothing appears from air", empty[0] == 0 && empty[1] == 0, empty[0] + " / " + empty[1]);

		// No charging armour at all: nothing can be moved.
		final double[] none = click(level, Ic2Items.MINING_DRILL.get(), ItemStack.EMPTY, false);

		check.test("no charging armour: the click charges nothing", none[0] == 0, none[0]);

		// A right click on the wind meter must not move EU from the pack.
		final double[] meter = click(level, Ic2Items.WIND_METER.get(), full(Ic2Items.BATPACK.get()), false);

		check.test("wind meter right click does not draw from the batpack (original overrides without super)", meter[1] == packFull, meter[0] + " / " + meter[1]);

		// A full drill moves nothing.
		final FakePlayer player = FakePlayerFactory.getMinecraft(level);

		player.getInventory().clearContent();
		player.setItemSlot(EquipmentSlot.CHEST, full(Ic2Items.BATPACK.get()));

		final ItemStack fullDrill = full(Ic2Items.MINING_DRILL.get());
		final double before = charge(fullDrill);

		player.setItemInHand(InteractionHand.MAIN_HAND, fullDrill);
		fullDrill.use(level, player, InteractionHand.MAIN_HAND);
		check.test("a full tool takes nothing from the pack", charge(player.getMainHandItem()) == before && charge(player.getItemBySlot(EquipmentSlot.CHEST)) == packFull, charge(player.getItemBySlot(EquipmentSlot.CHEST)));

		player.getInventory().clearContent();
		for (final EquipmentSlot slot : EquipmentSlot.values()) player.setItemSlot(slot, ItemStack.EMPTY);
	}
}
