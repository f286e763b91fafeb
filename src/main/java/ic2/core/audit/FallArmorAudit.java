/*
 * Runs a set of fall-damage cases against a fresh survival player wearing nano or quantum boots,
 * or no boots, and reports whether each ends at the expected health and remaining charge. For each
 * case, run builds the player with player(), charges the boots with boots(), sets the safe-fall
 * attribute and calls causeFallDamage. It then checks, on one fresh player, that magic damage is
 * not absorbed and that cactus damage is.
 */
package ic2.core.audit;

import com.mojang.authlib.GameProfile;

import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

public final class FallArmorAudit {
	/**
	 * Health and remaining are the expected results after the fall; safeFallDistance becomes the
	 * player's base safe-fall attribute.
	 */
	private record Scenario(String name, Item boots, double charge, float distance, float multiplier,
			float health, double remaining, double safeFallDistance) {}

	/**
	 * Builds a new player for each case, so no health, cooldown or equipment carries over from an
	 * earlier case.
	 */
	private static ServerPlayer player(ServerLevel level, BlockPos pos) throws ReflectiveOperationException {
		ServerPlayer player = new ServerPlayer(level.getServer(), level,
				new GameProfile(UUID.randomUUID(), "IC2FallAudit"), ClientInformation.createDefault());
		// Borrows the fake player's connection so that calls which send packets to this player
		// have a connection to use.
		player.connection = FakePlayerFactory.getMinecraft(level).connection;
		player.setGameMode(GameType.SURVIVAL);
		player.getAbilities().invulnerable = false;
		// Clear the spawn protection so damage applies right away.
		Field spawnInvulnerableTime = ServerPlayer.class.getDeclaredField("spawnInvulnerableTime");
		spawnInvulnerableTime.setAccessible(true);
		spawnInvulnerableTime.setInt(player, 0);
		player.setPos(pos.getX() + 0.5d, pos.getY() + 1d, pos.getZ() + 0.5d);
		player.setHealth(20f);
		// Zeroing the hurt cooldown keeps the first damage call from being ignored.
		player.invulnerableTime = 0;
		return player;
	}

	/**
	 * A null item stands for bare feet and gives an empty stack.
	 */
	private static ItemStack boots(Item item, double charge) {
		if (item == null)
			return ItemStack.EMPTY;
		ItemStack boots = new ItemStack(item);
		// The maximum tier and the true flag for the transfer limit let the whole requested charge
		// go in at once; the false flag makes the charge real, not simulated.
		ElectricItem.manager.charge(boots, charge, Integer.MAX_VALUE, true, false);
		return boots;
	}

	public static void run(ServerLevel level, BlockPos pos, CropAudit.Check check) {
		// Loads the chunk so the player is placed in a loaded area.
		level.getChunkAt(pos);
		var nano = Ic2Items.NANO_BOOTS.get();
		var quantum = Ic2Items.QUANTUM_BOOTS.get();
		// Fall damage must bypass armor, so any reduction measured below comes from the boots' own
		// handling rather than armor points.
		check.test("fall armor fixture uses native armor-bypassing fall source",
				level.damageSources().fall().is(DamageTypeTags.BYPASSES_ARMOR), "minecraft:fall");

		// Bare case: a 20-block fall less the 3-block safe distance deals 17, leaving 20 - 17 = 3.
		// The nano rows at full charge match an 87.5% cut of that damage. For example, multiplier
		// 0.5 gives ceil(8.5) = 9, so 1.125 is taken and 18.875 is left.
		var scenarios = List.of(
				new Scenario("bare twenty-block fall", null, 0d, 20f, 1f, 3f, 0d, 3d),
				new Scenario("nano long fall original87.5percent absorption", nano, 1_000_000d, 20f, 1f,
						17.875f, 930_000d, 3d),
				new Scenario("nano short fall retains full cancellation", nano, 1_000_000d, 9f, 1f, 20f,
						970_000d, 3d),
				new Scenario("nano short fall partial charge still absorbs", nano, 10_000d, 9f, 1f, 16f, 0d, 3d),
				new Scenario("nano long fall partial charge still absorbs", nano, 10_000d, 20f, 1f, 5f, 0d, 3d),
				new Scenario("empty nano cannot reduce long fall", nano, 0d, 20f, 1f, 3f, 0d, 3d),
				new Scenario("nano fractional budget preserves original25scale", nano, 2_500d, 20f, 1f,
						3.48f, 0d, 3d),
				new Scenario("nano below original absorption quantum spends nothing", nano, 199d, 20f, 1f, 3f,
						199d, 3d),
				new Scenario("quantum long fall retains full cancellation", quantum, 10_000_000d, 20f, 1f, 20f,
						9_800_000d, 3d),
				new Scenario("quantum partial charge still absorbs", quantum, 20_000d, 20f, 1f, 4f, 0d, 3d),
				new Scenario("empty quantum cannot reduce long fall", quantum, 0d, 20f, 1f, 3f, 0d, 3d),
				new Scenario("empty quantum retains original short-fall guard", quantum, 0d, 9f, 1f, 20f, 0d, 3d),
				new Scenario("quantum fractional budget preserves original25scale", quantum, 10_000d, 20f, 1f,
						3.48f, 0d, 3d),
				new Scenario("nano absorption uses actual native damage multiplier", nano, 1_000_000d, 20f, 0.5f,
						18.875f, 965_000d, 3d),
				new Scenario("nano absorption uses actual native safe-fall attribute", nano, 1_000_000d, 20f, 1f,
						18.125f, 935_000d, 5d));

		try {
			for (Scenario scenario : scenarios) {
				ServerPlayer player = player(level, pos);
				ItemStack boots = boots(scenario.boots, scenario.charge);
				player.setItemSlot(EquipmentSlot.FEET, boots);
				player.getAttribute(Attributes.SAFE_FALL_DISTANCE).setBaseValue(scenario.safeFallDistance);
				player.causeFallDamage(scenario.distance, scenario.multiplier, player.damageSources().fall());
				// Empty stacks have no charge to read, so their remaining charge counts as 0.
				double remaining = boots.isEmpty() ? 0d : ElectricItem.manager.getCharge(boots);
				check.test("fall armor " + scenario.name,
						Math.abs(player.getHealth() - scenario.health) < 0.0001d
								&& Math.abs(remaining - scenario.remaining) < 0.0001d,
						"health=" + player.getHealth() + " expected=" + scenario.health + " EU="
								+ remaining + " expected=" + scenario.remaining);
				player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
			}

			ServerPlayer player = player(level, pos);
			ItemStack boots = boots(nano, 1_000_000d);
			player.setItemSlot(EquipmentSlot.FEET, boots);
			// Magic damage of 4 must land in full, at 16 health, with no charge spent.
			player.hurt(player.damageSources().magic(), 4f);
			check.test("fall armor fallback does not protect unrelated armor-bypassing magic",
					player.getHealth() == 16f && ElectricItem.manager.getCharge(boots) == 1_000_000d,
					"health=" + player.getHealth() + " EU=" + ElectricItem.manager.getCharge(boots));

			// Resets health and the hurt cooldown set by the magic hit, so the cactus hit applies.
			player.setHealth(20f);
			player.invulnerableTime = 0;
			// Cactus damage of 10 must leave 11.35 health and spend 5000 of the charge.
			player.hurt(player.damageSources().cactus(), 10f);
			check.test("fall armor fallback keeps ordinary melee absorption and current payment",
					Math.abs(player.getHealth() - 11.35d) < 0.0001d
							&& ElectricItem.manager.getCharge(boots) == 995_000d,
					"health=" + player.getHealth() + " EU=" + ElectricItem.manager.getCharge(boots));
			player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
		} catch (ReflectiveOperationException failure) {
			// Wraps the reflection failure in an unchecked exception, because run declares no
			// checked exceptions.
			throw new RuntimeException("IC2 fall armor audit fixture", failure);
		}
	}
}
