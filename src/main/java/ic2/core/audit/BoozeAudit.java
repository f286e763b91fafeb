/*
 * Runs a scripted in-world test of the booze barrel and its drinks on a server level, reporting
 * each expectation through the given check. run clears a stone-floored area and uses a fake player
 * to place a barrel on scaffold, fill it, age it, tap it, draw and drink beer, and break and
 * re-place it. It then brews rum in a second barrel, drinks coffee and looks up recipes. Each
 * helper first puts its stack into the fake player's main hand, so later steps read what the item
 * left there. The steps must run in order, since later checks read barrel and player state left by
 * earlier ones.
 */
package ic2.core.audit;

import ic2.core.block.misc.BlockBarrel;
import ic2.core.block.misc.TileEntityBarrel;
import ic2.core.item.ItemBooze;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Items;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

/** Place a barrel, brew every beverage, drink it and handle the tap. */
public final class BoozeAudit {

	private BoozeAudit() {
	}

	/**
	 * Simulates right-clicking the given face with the stack by calling the item's useOn with a
	 * hit at the block centre; useOn may shrink the hand stack or swap in a new one, which callers
	 * read back with getMainHandItem.
	 */
	private static void use(ServerLevel level, FakePlayer player, ItemStack stack, BlockPos pos, Direction side) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		stack.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, stack,
			new BlockHitResult(Vec3.atCenterOf(pos), side, pos, false)));
	}

	/**
	 * Lets the barrel's own right-click logic take the stack; the returned boolean is what the
	 * checks treat as accepted or refused.
	 */
	private static boolean pour(TileEntityBarrel tile, FakePlayer player, ItemStack stack) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return tile.rightclick(player, InteractionHand.MAIN_HAND);
	}

	/**
	 * Calls finishUsingItem directly, so there is no use duration; the returned stack is what
	 * drinking leaves behind, such as the empty mug.
	 */
	private static ItemStack drink(ServerLevel level, FakePlayer player, ItemStack stack) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return stack.getItem().finishUsingItem(stack, level, player);
	}

	/**
	 * Counts item entities of one item within two blocks of pos and removes them, so a later call
	 * sees only new drops.
	 */
	private static int dropped(ServerLevel level, BlockPos pos, Item item) {
		int n = 0;

		for (ItemEntity entity : level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2))) {
			if (entity.getItem().is(item)) {
				n += entity.getItem().getCount();
				entity.discard();
			}
		}
		return n;
	}

	public static void run(ServerLevel level, BlockPos origin, CropAudit.Check check) {
		// Clear the area above a stone floor.
		for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-2, -1, -2), origin.offset(6, 2, 2))) {
			// The box runs from x -2 to 6 and z -2 to 2 around origin, so it holds both barrel
			// sites, origin and three blocks east; the layer below origin becomes stone and the
			// three layers from origin up become air. Flag 3 notifies neighbours and clients.
			level.setBlock(pos, pos.getY() < origin.getY() ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState(), 3);
		}

		FakePlayer player = FakePlayerFactory.getMinecraft(level);

		// getMinecraft hands out the level's shared fake player, so inventory, effects and
		// sneaking left from earlier runs are reset first.
		player.getInventory().clearContent();
		player.removeAllEffects();
		player.setShiftKeyDown(false);
		level.setBlock(origin, Ic2Blocks.SCAFFOLD.get().defaultBlockState(), 3);
		use(level, player, new ItemStack(Ic2Items.BARREL.get()), origin, Direction.UP);

		// The pattern match gives null when no barrel block entity appeared; the first check
		// records that case.
		TileEntityBarrel tile = level.getBlockEntity(origin) instanceof TileEntityBarrel barrel ? barrel : null;

		check.test("empty barrel goes onto a wooden scaffold", tile != null && tile.isEmpty()
			&& player.getMainHandItem().isEmpty(), level.getBlockState(origin));

		// The short-circuit && stops at the first refused ingredient; the check then expects type
		// 1 (beer) with 4 water, 2 wheat and 2 hops.
		boolean poured = pour(tile, player, new ItemStack(Ic2Items.WATER_CELL.get(), 4))
			&& pour(tile, player, new ItemStack(Items.WHEAT, 2))
			&& pour(tile, player, new ItemStack(Ic2Items.get("hops"), 2));
		check.test("water cells, wheat and hops brew beer", poured && tile.type == 1
			&& tile.boozeAmount == 4 && tile.wheatCount == 2 && tile.hopsCount == 2,
			tile.boozeAmount + " water " + tile.wheatCount + " wheat " + tile.hopsCount + " hops");
		// A refused pour must leave the barrel type as it was.
		check.test("sugar cane cannot go into beer", !pour(tile, player, new ItemStack(Items.SUGAR_CANE, 4))
			&& tile.type == 1, tile.type);

		// One tick short of a day, so the next server tick ages the beer.
		tile.age = 23999;
		// With age one short of 24000, a single tick is expected to raise timeRatio to 1 and reset
		// age to 0.
		tile.serverTick();

		check.test("beer ages from Brew to Youngster after a day", tile.timeRatio == 1 && tile.age == 0, tile.timeRatio);

		ItemStack tap = new ItemStack(Ic2Items.TREETAP.get());

		use(level, player, tap, origin, Direction.NORTH);
		// The check expects treetapSide 2 for the north face, the block state showing the tap, and
		// the tap stack used up.
		check.test("treetap fits on a side of the barrel", tile.treetapSide == 2
			&& level.getBlockState(origin).getValue(BlockBarrel.TAP) == BlockBarrel.Tap.NORTH && tap.isEmpty(), tile.treetapSide);

		// Tapped, so it stops ageing.
		tile.age = 5;
		tile.serverTick();

		check.test("tapped barrel stops aging", tile.age == 5, tile.age);

		ItemStack mug = new ItemStack(Ic2Items.EMPTY_MUG.get());

		// A mug on a face without the tap stays empty.
		use(level, player, mug, origin, Direction.SOUTH);

		// Captured before the next use, which puts the filled mug in the player's hand.
		boolean wrongSide = player.getMainHandItem().is(Ic2Items.EMPTY_MUG.get());

		use(level, player, player.getMainHandItem(), origin, Direction.NORTH);

		ItemStack beer = player.getMainHandItem();
		// One int packs type, amount and ratios; ItemBooze's getters unpack it. Here the check
		// expects type 1, amount 4, time ratio 1, hops and solid ratios 3, and the barrel's amount
		// falling from 4 to 3.
		int v = ItemBooze.value(beer);

		check.test("a mug at the tap draws one litre of beer", wrongSide && beer.is(Ic2Items.BOOZE_MUG.get())
			&& ItemBooze.getTypeOfValue(v) == 1 && ItemBooze.getAmountOfValue(v) == 4
			&& ItemBooze.getTimeRatioOfBeerValue(v) == 1 && ItemBooze.getHopsRatioOfBeerValue(v) == 3
			&& ItemBooze.getSolidRatioOfBeerValue(v) == 3 && tile.boozeAmount == 3 && beer.getHoverName().getString()
			.equals("Youngster"), beer.getHoverName().getString() + " " + tile.boozeAmount);

		int food = player.getFoodData().getFoodLevel();

		// Food is set to 10 so the gain is visible: 10 becomes 13. The old level is restored
		// afterwards.
		player.getFoodData().setFoodLevel(10);

		ItemStack back = drink(level, player, beer);

		check.test("drinking beer feeds, slows mining and returns the mug", back.is(Ic2Items.EMPTY_MUG.get())
			&& player.hasEffect(MobEffects.DIG_SLOWDOWN) && player.getFoodData().getFoodLevel() == 13,
			player.getFoodData().getFoodLevel());
		player.getFoodData().setFoodLevel(food);

		// ItemBooze.of rebuilds the same beer from the packed value; the mining slowdown from the
		// first beer is still active when this one is drunk.
		drink(level, player, ItemBooze.of(v));
		check.test("a second beer adds strength", player.hasEffect(MobEffects.DAMAGE_BOOST),
			player.getActiveEffects().size());

		player.removeAllEffects();

		// Left click takes the tap off, then the barrel; the dropped barrel keeps its content in its data components.
		dropped(level, origin, Ic2Items.TREETAP.get());
		// Calling attack on the block state stands in for a left click on the barrel.
		level.getBlockState(origin).attack(level, origin, player);
		// The earlier dropped call cleared stale treetaps, so exactly one must drop now, and the
		// barrel's amount must fall from 3 to 2.
		check.test("left click takes the tap off and spills a litre", dropped(level, origin, Ic2Items.TREETAP.get()) == 1
			&& tile.treetapSide == 0 && tile.boozeAmount == 2
			&& level.getBlockState(origin).getValue(BlockBarrel.TAP) == BlockBarrel.Tap.NONE, tile.boozeAmount);

		level.getBlockState(origin).attack(level, origin, player);

		List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, new AABB(origin).inflate(2));
		// Takes the first barrel among the drops, or EMPTY when none is found, so the component
		// read below yields 0.
		ItemStack barrel = items.stream().map(ItemEntity::getItem).filter(stack -> stack.is(Ic2Items.BARREL.get()))
			.findFirst().orElse(ItemStack.EMPTY);

		// All drops in range are discarded so none linger for later counts.
		items.forEach(Entity::discard);

		int bv = barrel.getOrDefault(Ic2Components.BOOZE.get(), 0);

		check.test("left click takes the filled barrel off the scaffold", level.getBlockState(origin).is(Ic2Blocks.SCAFFOLD.get())
			&& ItemBooze.getAmountOfValue(bv) == 2 && ItemBooze.getTimeRatioOfBeerValue(bv) == 1,
			barrel.getHoverName().getString());

		use(level, player, barrel, origin, Direction.UP);

		// Placing the barrel creates a new block entity, so the old tile reference no longer
		// describes the block at origin.
		tile = (TileEntityBarrel) level.getBlockEntity(origin);
		check.test("the filled barrel keeps its beer when set up again", tile.type == 1
			&& tile.boozeAmount == 2 && tile.timeRatio == 1 && !tile.detailed, tile.boozeAmount);

		// Sugar cane ferments to rum in a second barrel.
		BlockPos rumPos = origin.east(3);

		level.setBlock(rumPos, Ic2Blocks.SCAFFOLD.get().defaultBlockState(), 3);
		use(level, player, new ItemStack(Ic2Items.BARREL.get()), rumPos, Direction.UP);

		TileEntityBarrel rum = (TileEntityBarrel) level.getBlockEntity(rumPos);

		check.test("sugar cane ferments to rum", pour(rum, player, new ItemStack(Items.SUGAR_CANE, 10))
			&& rum.type == 2 && rum.boozeAmount == 10
			&& !pour(rum, player, new ItemStack(Items.WHEAT)), rum.type);

		// Setting age to the time needed for 10 units makes the packed value report 100 percent
		// progress.
		rum.age = rum.timeNedForRum(10);

		int rv = rum.calculateMetaValue();

		drink(level, player, ItemBooze.of(rv));
		check.test("ripe rum gives fire resistance and resistance", ItemBooze.getProgressOfRumValue(rv) == 100
			&& player.hasEffect(MobEffects.FIRE_RESISTANCE) && player.hasEffect(MobEffects.DAMAGE_RESISTANCE)
			&& ItemBooze.of(rv).getHoverName().getString().equals("Rum"), rv);
		player.removeAllEffects();

		// Cold coffee gives speed and haste and the mug back.
		ItemStack mugBack = drink(level, player, new ItemStack(Ic2Items.COLD_COFFEE.get()));

		// Besides the effects, the speed effect must last exactly 300 ticks.
		check.test("cold coffee gives speed and haste and returns the mug", mugBack.is(Ic2Items.EMPTY_MUG.get())
			&& player.hasEffect(MobEffects.MOVEMENT_SPEED) && player.hasEffect(MobEffects.DIG_SPEED)
			&& player.getEffect(MobEffects.MOVEMENT_SPEED).getDuration() == 300, player.getActiveEffects().size());
		player.removeAllEffects();

		// Three mugs are fine, the fourth makes the player sick.
		for (int i = 0; i < 3; ++i) {
			drink(level, player, new ItemStack(Ic2Items.DARK_COFFEE.get()));
		}

		// After three mugs the player must not be confused yet.
		boolean calm = !player.hasEffect(MobEffects.CONFUSION);

		drink(level, player, new ItemStack(Ic2Items.DARK_COFFEE.get()));
		// The fourth mug must add confusion and raise the speed amplifier to 3.
		check.test("too much dark coffee makes you sick", calm && player.hasEffect(MobEffects.CONFUSION)
			&& player.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier() == 3,
			player.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
		player.removeAllEffects();
		// Health is refilled so later steps or runs start from full health.
		player.setHealth(player.getMaxHealth());

		// Recipes for mug, coffee and barrel; cold coffee smelts to dark coffee.
		boolean recipes = true;

		for (Item item : List.<Item>of(Ic2Items.EMPTY_MUG.get(), Ic2Items.COLD_COFFEE.get(), Ic2Items.COFFEE.get(),
			Ic2Items.BARREL.get(), Ic2Items.DARK_COFFEE.get())) {
			// &= keeps recipes false once any item lacks a recipe; every recipe type is scanned,
			// matching only on the result item.
			recipes &= level.getRecipeManager().getRecipes().stream().anyMatch(
				recipe -> recipe.value().getResultItem(level.registryAccess()).is(item));
		}

		// Smelting is looked up separately, so the check needs cold coffee as an input, not only
		// dark coffee as some recipe's result.
		Optional<RecipeHolder<SmeltingRecipe>> smelt = level.getRecipeManager().getRecipeFor(RecipeType.SMELTING,
			new SingleRecipeInput(new ItemStack(Ic2Items.COLD_COFFEE.get())), level);

		check.test("mug, coffee and barrel recipes, cold coffee smelts to dark coffee", recipes && smelt.isPresent()
			&& smelt.get().value().getResultItem(level.registryAccess()).is(Ic2Items.DARK_COFFEE.get()), "recipes");

		// The shared fake player's inventory is emptied so the run leaves nothing behind.
		player.getInventory().clearContent();
	}
}
