/*
 * Exercises the hotbar-charging battery item on a server-side fake player and reports each
 * expectation through the check's test(name, passed, detail) calls. One battery stack, source, is
 * reused throughout, so each step's expected numbers depend on the energy and mode left by the
 * steps before it. Targets are placed in hotbar slots while chargeHotbar, setMode, use and
 * inventoryTick are called in turn. The game time is briefly overwritten and then restored in a
 * finally block, and the inventory and selected slot are reset at the end.
 */
package ic2.core.audit;

import ic2.api.item.ElectricItem;
import ic2.core.item.ItemBatteryChargeHotbar;
import ic2.core.ref.Ic2Items;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

public final class ChargingBatteryAudit {

	/**
	 * Reads the stack's stored EU through the shared electric item manager.
	 */
	private static double charge(ItemStack stack) {
		return ElectricItem.manager.getCharge(stack);
	}

	public static void run(ServerLevel level, CropAudit.Check check) {
		FakePlayer player = FakePlayerFactory.getMinecraft(level);

		// Emptied first so items already held by the factory's fake player cannot become extra
		// charge targets.
		player.getInventory().clearContent();

		ItemBatteryChargeHotbar battery = Ic2Items.CHARGING_RE_BATTERY.get();

		// The internal 128 EU tick budget is shared, not reset, for each one.
		ItemStack source = battery.charged();

		player.getInventory().setItem(0, source);

		ItemStack first = new ItemStack(Ic2Items.OD_SCANNER.get());
		ItemStack second = new ItemStack(Ic2Items.OD_SCANNER.get());

		player.getInventory().setItem(1, first);
		player.getInventory().setItem(2, second);

		double moved = battery.chargeHotbar(source, player);

		// Tier 1 holds 40,000 EU, so losing one 128 EU budget leaves 39,872; the first scanner
		// takes all 128 and the second gets nothing, because the budget is spent across targets
		// rather than granted to each.
		check.test("charging battery shared tick budget conserves EU", moved == 128 && charge(source) == 39_872
			&& charge(first) == 128 && charge(second) == 0, "source=" + charge(source) + " target=" + charge(first));

		// Disabled mode moves nothing.
		battery.setMode(source, ItemBatteryChargeHotbar.Mode.DISABLED);

		double before = charge(source);

		// Toolbox admission is expected in DISABLED mode but refused in NOT_IN_HAND mode (the
		// check below).
		check.test("charging battery disabled mode and toolbox admission",
			battery.chargeHotbar(source, player) == 0 && charge(source) == before
				&& battery.canBeStoredInToolbox(source), "disabled");

		battery.setMode(source, ItemBatteryChargeHotbar.Mode.NOT_IN_HAND);
		// Selecting slot 1 makes the first scanner the held item, so NOT_IN_HAND must skip it and
		// pass the 128 EU to slot 2.
		player.getInventory().selected = 1;

		var firstCharge = charge(first);

		battery.chargeHotbar(source, player);
		check.test("charging battery not in hand skips selected target",
			charge(first) == firstCharge && charge(second) == 128
				&& !battery.canBeStoredInToolbox(source), "not in hand");

		battery.setMode(source, ItemBatteryChargeHotbar.Mode.ENABLED);
		// Slot 1 gets a target that must stay at 0 under the battery's tier rule, while the fresh
		// scanner in slot 2 receives the full 128.
		player.getInventory().setItem(1, new ItemStack(Ic2Items.OV_SCANNER.get()));
		player.getInventory().setItem(2, new ItemStack(Ic2Items.OD_SCANNER.get()));
		battery.chargeHotbar(source, player);
		check.test("charging battery respects target tier", charge(player.getInventory().getItem(1)) == 0
			&& charge(player.getInventory().getItem(2)) == 128, "tier1 vs tier2");

		// Two charging batteries cannot charge each other.
		ItemStack other = Ic2Items.CHARGING_ADVANCED_BATTERY.get().charged();

		player.getInventory().setItem(1, other);
		before = charge(other);
		battery.chargeHotbar(source, player);
		check.test("charging batteries cannot charge each other", charge(other) == before, charge(other));

		// Only the hotbar is charged.
		ItemStack outside = new ItemStack(Ic2Items.OD_SCANNER.get());

		// Slot 9 is the first main-inventory slot after hotbar slots 0 to 8.
		player.getInventory().setItem(9, outside);
		battery.chargeHotbar(source, player);
		check.test("charging battery affects hotbar only", charge(outside) == 0, charge(outside));

		// Do not create EU when a target receives only the remaining fraction of its tick.
		ElectricItem.manager.discharge(source, charge(source) - 50, Integer.MAX_VALUE, true, false, false);
		player.getInventory().setItem(1, new ItemStack(Ic2Items.OD_SCANNER.get()));
		player.getInventory().setItem(2, ItemStack.EMPTY);
		check.test("charging battery partial final charge cannot create EU",
			battery.chargeHotbar(source, player) == 50 && charge(source) == 0
				&& charge(player.getInventory().getItem(1)) == 50, charge(source));

		// Right click cycles the mode.
		player.setItemInHand(InteractionHand.MAIN_HAND, source);
		battery.setMode(source, ItemBatteryChargeHotbar.Mode.ENABLED);
		// Expected cycle: ENABLED, then DISABLED, then NOT_IN_HAND, then back to ENABLED.
		battery.use(level, player, InteractionHand.MAIN_HAND);

		boolean disabled = battery.getMode(source) == ItemBatteryChargeHotbar.Mode.DISABLED;

		battery.use(level, player, InteractionHand.MAIN_HAND);

		boolean skip = battery.getMode(source) == ItemBatteryChargeHotbar.Mode.NOT_IN_HAND;

		battery.use(level, player, InteractionHand.MAIN_HAND);
		check.test("charging battery right click cycles all three modes",
			disabled && skip && battery.getMode(source) == ItemBatteryChargeHotbar.Mode.ENABLED, battery.getMode(source));

		battery.setMode(source, ItemBatteryChargeHotbar.Mode.NOT_IN_HAND);
		// Source was drained to 0 above, so this charge, with the transfer limit ignored, leaves
		// exactly 1234 EU.
		ElectricItem.manager.charge(source, 1234, 1, true, false);

		// Serializes and parses the stack to show that charge and mode survive a save round trip.
		ItemStack saved = ItemStack.parse(level.registryAccess(), source.save(level.registryAccess())).orElseThrow();

		check.test("charging battery charge and mode persist", charge(saved) == 1234
			&& battery.getMode(saved) == ItemBatteryChargeHotbar.Mode.NOT_IN_HAND, charge(saved));

		// The automatic path only runs on its ten tick phase.
		battery.setMode(source, ItemBatteryChargeHotbar.Mode.ENABLED);
		player.getInventory().setItem(1, new ItemStack(Ic2Items.OD_SCANNER.get()));

		long time = level.getGameTime();

		try {
			// At time 1000 the tick must do nothing; at 1001 (phase 1 of a 10-tick period) it
			// should move 128 EU, taking 1234 down to 1106.
			level.getServer().getWorldData().overworldData().setGameTime(1_000);
			before = charge(source);
			battery.inventoryTick(source, level, player, 0, true);

			boolean idle = charge(source) == before;

			level.getServer().getWorldData().overworldData().setGameTime(1_001);
			battery.inventoryTick(source, level, player, 0, true);
			check.test("charging battery automatic ten tick scheduling",
				idle && charge(source) == before - 128, "period10 phase1");
		} finally {
			// Restores the real game time even if a check throws.
			level.getServer().getWorldData().overworldData().setGameTime(time);
		}

		boolean recipes = true;

		int n = 0;

		for (ItemBatteryChargeHotbar item : List.of(Ic2Items.CHARGING_RE_BATTERY.get(),
			Ic2Items.CHARGING_ADVANCED_BATTERY.get(),
			Ic2Items.CHARGING_ENERGY_CRYSTAL.get(),
			Ic2Items.CHARGING_LAPOTRON_CRYSTAL.get())) {
			// A tier passes only if some loaded recipe produces that battery item.
			recipes &= level.getRecipeManager().getRecipes().stream().anyMatch(
				recipe -> recipe.value().getResultItem(level.registryAccess()).is(item));
			++n;
			// n runs 1 to 4, selects the expected capacity and transfer limit, and must equal the
			// item's tier.
			check.test("charging battery tier " + n + " capacity and transfer",
				item.getMaxCharge(new ItemStack(item)) == new double[] { 40_000, 400_000, 4_000_000, 40_000_000 }[n - 1]
					&& item.getTransferLimit(new ItemStack(item)) == new double[] { 128, 1_024, 8_192, 32_768 }[n - 1]
					&& item.getTier(new ItemStack(item)) == n, item.getMaxCharge(new ItemStack(item)));
		}
		check.test("all four charging battery original recipes", recipes, "recipes");

		player.getInventory().clearContent();
		player.getInventory().selected = 0;
	}
}
