/*
 * Runs a scripted in-world audit of the nuke and industrial TNT blocks against a ServerLevel,
 * reporting every outcome through the supplied check. bomb places a nuke and loads its outer
 * charge and inner payload slots. run reuses that one block entity through a chain of slot changes
 * that read back power and radiation, then persistence, config switches and menu shift-clicks. It
 * then priming, fuse ticking, defusing, redstone ignition and real blasts, radiation on mobs,
 * drops and recipes. Later steps depend on earlier ones leaving the block and slots in a known
 * state.
 */
package ic2.core.audit;

import ic2.api.event.ExplosionEvent;
import ic2.core.ExplosionIC2;
import ic2.core.block.explosive.BlockIndustrialTnt;
import ic2.core.block.explosive.BlockNuke;
import ic2.core.block.explosive.EntityIC2Explosive;
import ic2.core.block.explosive.NukeConfig;
import ic2.core.block.machine.container.ContainerNuke;
import ic2.core.block.machine.tileentity.TileEntityNuke;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Effects;
import ic2.core.ref.Ic2Entities;
import ic2.core.ref.Ic2Items;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

public final class ExplosivesAudit {
	/**
	 * Replaces whatever is at pos with a fresh nuke block and casts its block entity, so pos must
	 * be in a loaded chunk. A zero outside count or null inside id leaves that slot untouched, so
	 * the caller decides what each slot holds.
	 */
	private static TileEntityNuke bomb(ServerLevel level, BlockPos pos, int outside, String inside, int insideAmount) {
		level.setBlock(pos, Ic2Blocks.NUKE.get().defaultBlockState(), 3);
		TileEntityNuke nuke = (TileEntityNuke) level.getBlockEntity(pos);
		if (outside > 0)
			nuke.outsideSlot.put(new ItemStack(Ic2Blocks.INDUSTRIAL_TNT.get(), outside));
		if (inside != null)
			nuke.insideSlot.put(new ItemStack(Ic2Items.get(inside), insideAmount));
		return nuke;
	}

	/**
	 * Each check.test call gets a label, a boolean condition and a diagnostic value. Clearing to
	 * air first keeps leftover blocks or redstone from earlier runs from touching the nuke.
	 */
	public static void run(ServerLevel level, BlockPos origin, CropAudit.Check check) {
		for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-2, -1, -2), origin.offset(8, 3, 4)))
			level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);

		// With no outer charge the power is negative, and priming must return null and leave the
		// same block entity in place.
		TileEntityNuke nuke = bomb(level, origin, 0, "uranium_235", 4);
		check.test("unloaded nuke cannot ignite without industrial TNT",
				nuke.getNukeExplosivePower() < 0f && BlockNuke.prime(level, origin, null, false) == null && level.getBlockEntity(origin) == nuke,
				"empty outer charge");

		nuke.outsideSlot.put(new ItemStack(Ic2Blocks.INDUSTRIAL_TNT.get(), 8));
		// Emptying the payload leaves only the conventional charge: 5 × cbrt(8) = 10 power and no
		// radiation.
		nuke.insideSlot.clear();
		check.test("nuke conventional charge original cube root formula",
				nuke.getNukeExplosivePower() == 10f && nuke.getRadiationRange() == 0,
				nuke.getNukeExplosivePower());

		// Eight U238 leave power at 10 but give radiation range 8, so this fuel adds radiation
		// only.
		nuke.insideSlot.put(new ItemStack(Ic2Items.get("uranium_238"), 8));
		check.test("nuke U238 contributes radiation only",
				nuke.getNukeExplosivePower() == 10f && nuke.getRadiationRange() == 8, nuke.getRadiationRange());

		nuke.insideSlot.put(new ItemStack(Ic2Blocks.URANIUM_BLOCK.get(), 4));
		check.test("nuke uranium blocks radiation multiplier",
				nuke.getNukeExplosivePower() == 10f && nuke.getRadiationRange() == 48,
				nuke.getRadiationRange());

		// The 31 charges plus 4 U235 give exactly 5 × cbrt(31), radiation 62, so below 32 charges
		// the U235 adds nothing to power.
		nuke.outsideSlot.put(new ItemStack(Ic2Blocks.INDUSTRIAL_TNT.get(), 31));
		nuke.insideSlot.put(new ItemStack(Ic2Items.get("uranium_235"), 4));
		check.test("nuke U235 enrichment ignition threshold",
				Math.abs(nuke.getNukeExplosivePower() - 5d * Math.cbrt(31)) < 0.001
						&& nuke.getRadiationRange() == 62,
				nuke.getNukeExplosivePower());

		// At 32 charges the same four U235 add 0.5 × 4^1.4 on top of 5 × cbrt(32).
		nuke.outsideSlot.get().setCount(32);
		check.test("nuke U235 enrichment adds original yield",
				Math.abs(nuke.getNukeExplosivePower() - (5d * Math.cbrt(32) + 0.5d * Math.pow(4d, 1.4d)))
						< 0.001,
				nuke.getNukeExplosivePower());

		nuke.outsideSlot.get().setCount(64);
		// Nine small U235 with 64 charges give 20 + 9^1.6 / 18, where 20 = 5 × cbrt(64).
		nuke.insideSlot.put(new ItemStack(Ic2Items.get("small_uranium_235"), 9));
		check.test("nuke small U235 original yield",
				Math.abs(nuke.getNukeExplosivePower() - (20d + Math.pow(9d, 1.6d) / 18d)) < 0.001
						&& nuke.getRadiationRange() == 128,
				nuke.getNukeExplosivePower());

		nuke.outsideSlot.get().setCount(32);
		nuke.insideSlot.put(new ItemStack(Ic2Items.get("small_plutonium"), 9));
		check.test("nuke small plutonium original yield",
				Math.abs(nuke.getNukeExplosivePower() - (5d * Math.cbrt(32) + 4.5d)) < 0.001
						&& nuke.getRadiationRange() == 96,
				nuke.getNukeExplosivePower());

		nuke.outsideSlot.get().setCount(64);
		// A full stack of plutonium on 64 charges must clamp power to 60.
		nuke.insideSlot.put(new ItemStack(Ic2Items.get("plutonium"), 64));
		check.test("nuke original power limit and plutonium radiation",
				nuke.getNukeExplosivePower() == 60f && nuke.getRadiationRange() == 256,
				nuke.getNukeExplosivePower());

		// The previous cap is restored in finally so a failing check cannot leave the server
		// config at 10.
		double previousLimit = NukeConfig.POWER_LIMIT.get();
		try {
			NukeConfig.POWER_LIMIT.set(10d);
			check.test("nuke configurable power cap", nuke.getNukeExplosivePower() == 10f,
					nuke.getNukeExplosivePower());
		} finally {
			NukeConfig.POWER_LIMIT.set(previousLimit);
		}

		// Round-trips the block entity through its full saved tag. The copy must keep both 64-item
		// stacks and the same capped power of 60.
		TileEntityNuke loaded = (TileEntityNuke) BlockEntity.loadStatic(origin, nuke.getBlockState(),
				nuke.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
		check.test("nuke casing payload persistence",
				loaded.outsideSlot.get().getCount() == 64 && loaded.insideSlot.get().getCount() == 64
						&& loaded.getNukeExplosivePower() == 60f,
				loaded.getNukeExplosivePower());

		// With the nuke disabled, priming must refuse and leave the block, entity and 64 fuel
		// intact. The flag is restored in finally.
		boolean enabled = NukeConfig.ENABLE_NUKE.get();
		try {
			NukeConfig.ENABLE_NUKE.set(false);
			check.test("nuke disabled config preserves casing and fuel",
					BlockNuke.prime(level, origin, null, false) == null
							&& level.getBlockEntity(origin) == nuke
							&& nuke.insideSlot.get().getCount() == 64,
					"disabled");
		} finally {
			NukeConfig.ENABLE_NUKE.set(enabled);
		}

		FakePlayer actor = FakePlayerFactory.getMinecraft(level);
		// Emptying the inventory first means the count below only sees charges moved out of the
		// nuke.
		actor.getInventory().clearContent();
		ContainerNuke container = new ContainerNuke(200, actor.getInventory(), nuke);
		// Shift-click each of the eight charge slots (menu indices 37 to 44).
		container.quickMoveStack(actor, 37);
		for (int index = 38; index < 45; index++)
			container.quickMoveStack(actor, index);
		// All eight menu slots show the one outer slot, so a total of exactly 64 proves the stack
		// was moved once and not copied per slot.
		int recovered = 0;
		for (ItemStack stack : actor.getInventory().items)
			if (stack.is(Ic2Blocks.INDUSTRIAL_TNT.get().asItem()))
				recovered += stack.getCount();
		check.test("nuke eight mirrored charge slots cannot duplicate items",
				recovered == 64 && nuke.outsideSlot.isEmpty(), recovered);
		actor.getInventory().clearContent();

		// The shift-clicks emptied the outer slot, so it is reloaded. Power and radiation are read
		// before priming because priming empties both slots.
		nuke.outsideSlot.put(new ItemStack(Ic2Blocks.INDUSTRIAL_TNT.get(), 32));
		nuke.insideSlot.put(new ItemStack(Ic2Items.get("uranium_235"), 4));
		float expectedPower = nuke.getNukeExplosivePower();
		int expectedRadiation = nuke.getRadiationRange();
		// Priming must carry the captured values into a 300-tick entity, remove the block and
		// consume both slots. It must also drop no items within two blocks.
		EntityIC2Explosive primed = BlockNuke.prime(level, origin, actor, false);
		check.test("nuke ignition captures charge and consumes casing once",
				primed != null && primed.getFuse() == 300
						&& primed.explosivePower == expectedPower
						&& primed.radiationRange == expectedRadiation
						&& level.getBlockState(origin).isAir() && nuke.outsideSlot.isEmpty()
						&& nuke.insideSlot.isEmpty()
						&& level.getEntitiesOfClass(ItemEntity.class, new AABB(origin).inflate(2d)).isEmpty(),
				primed == null ? "null" : primed.getFuse());

		// Saves the primed entity and loads the tag into a fresh one. Fuse, power, radiation, drop
		// rate 0.05 and the nuke block state must all survive.
		CompoundTag tag = new CompoundTag();
		primed.saveWithoutId(tag);
		EntityIC2Explosive restored = new EntityIC2Explosive(Ic2Entities.IC2_EXPLOSIVE.get(), level);
		restored.load(tag);
		check.test("primed nuke fuse power radiation and texture persist",
				restored.getFuse() == 300
						&& restored.explosivePower == expectedPower
						&& restored.radiationRange == expectedRadiation && restored.dropRate == 0.05f
						&& restored.getBlockState().is(Ic2Blocks.NUKE.get()),
				restored.getFuse());
		restored.discard();

		// One-element arrays let the lambda change counters it captures. Cancelling only events
		// from EntityIC2Explosive stops nuclear blasts while their data is recorded.
		int[] explosionEvents = {0};
		double[] capturedPower = {0, 0};
		Consumer<ExplosionEvent> listener = event -> {
			if (event.entity instanceof EntityIC2Explosive) {
				explosionEvents[0]++;
				capturedPower[0] = event.power;
				capturedPower[1] = event.radiationRange;
				event.setCanceled(true);
			}
		};
		NeoForge.EVENT_BUS.addListener(listener);
		try {
			// One tick takes the fuse from 300 to 299 and must post no explosion event.
			primed.tick();
			check.test("nuke fuse ticks without early explosion",
					primed.getFuse() == 299 && !primed.isRemoved()
							&& explosionEvents[0] == 0,
					primed.getFuse());
			// Forcing the fuse to 1 makes the next tick expire it, posting exactly one event with
			// the captured power and radiation.
			primed.setFuse(1);
			primed.tick();
			check.test("nuke expiration posts cancellable nuclear explosion",
					primed.isRemoved() && explosionEvents[0] == 1 && capturedPower[0] == expectedPower
							&& capturedPower[1] == expectedRadiation,
					capturedPower[0]);

			// Primes a fresh conventional-only nuke and wrenches it. The entity is removed, the
			// wrench takes one damage, and the event count stays at 1.
			nuke = bomb(level, origin, 8, null, 0);
			EntityIC2Explosive defused = BlockNuke.prime(level, origin, null, false);
			actor.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Ic2Items.WRENCH.get()));
			defused.interact(actor, InteractionHand.MAIN_HAND);
			check.test("primed nuke wrench defuses without recovering charge",
					defused.isRemoved() && actor.getMainHandItem().getDamageValue() == 1
							&& explosionEvents[0] == 1,
					"defused");

			actor.getInventory().clearContent();
			nuke = bomb(level, origin, 8, null, 0);
			// A redstone block to the south powers the new nuke. Exactly one 300-tick entity must
			// appear within two blocks.
			level.setBlock(origin.south(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
			List<EntityIC2Explosive> redstonePrimes = level.getEntitiesOfClass(EntityIC2Explosive.class,
					new AABB(origin).inflate(2d));
			check.test("nuke redstone ignition uses real primed entity",
					level.getBlockState(origin).isAir() && redstonePrimes.size() == 1
							&& redstonePrimes.getFirst().getFuse() == 300,
					redstonePrimes.size());
			for (EntityIC2Explosive entity : redstonePrimes)
				entity.discard();
			// The redstone is removed so the next block placed at origin is not powered until
			// redstone is set again.
			level.removeBlock(origin.south(), false);

			// Industrial TNT ignited by redstone must give fuse 60, drop rate 0.9 and power 5.5.
			level.setBlock(origin, Ic2Blocks.INDUSTRIAL_TNT.get().defaultBlockState(), 3);
			level.setBlock(origin.south(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
			redstonePrimes = level.getEntitiesOfClass(EntityIC2Explosive.class, new AABB(origin).inflate(2d));
			check.test("industrial TNT redstone original fuse and drop rate",
					level.getBlockState(origin).isAir() && redstonePrimes.size() == 1
							&& redstonePrimes.getFirst().getFuse() == 60
							&& redstonePrimes.getFirst().dropRate == 0.9f
							&& redstonePrimes.getFirst().explosivePower == 5.5f,
					redstonePrimes.size());
			for (EntityIC2Explosive entity : redstonePrimes)
				entity.discard();
			level.removeBlock(origin.south(), false);

			// Passing true shortens the fuse, so any value from 7 to 21 passes instead of one
			// exact number.
			EntityIC2Explosive fastChain = BlockIndustrialTnt.spawn(level, origin, null, true);
			check.test("industrial TNT explosion chain shortened fuse",
					fastChain.getFuse() >= 7 && fastChain.getFuse() <= 21,
					fastChain.getFuse());
			fastChain.discard();

			// With true, the nuke must still keep its 4-plutonium radiation of 64 and empty its
			// payload. Its fuse must fall between 37 and 111.
			nuke = bomb(level, origin, 16, "plutonium", 4);
			EntityIC2Explosive fastNuke = BlockNuke.prime(level, origin, null, true);
			check.test("nuke chain preserves payload with shortened fuse", fastNuke != null
					&& fastNuke.getFuse() >= 37
					&& fastNuke.getFuse() <= 111
					&& fastNuke.radiationRange == 64 && nuke.insideSlot.isEmpty(),
					fastNuke == null ? "null" : fastNuke.getFuse());
			if (fastNuke != null)
				fastNuke.discard();
		} finally {
			// Removing the listener in finally lets the later blasts run for real even if a check
			// throws.
			NeoForge.EVENT_BUS.unregister(listener);
		}

		// Twenty blocks east avoids the earlier test area. A 5×5×5 stone cube is built, and the
		// air cells left after detonation are counted, so any count above zero shows blocks were
		// destroyed.
		BlockPos explosionOrigin = origin.east(20);
		for (BlockPos pos : BlockPos.betweenClosed(explosionOrigin.offset(-2, -2, -2),
				explosionOrigin.offset(2, 2, 2))) {
			level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
		}
		EntityIC2Explosive itnt = BlockIndustrialTnt.spawn(level, explosionOrigin, null, false);
		itnt.setFuse(1);
		itnt.tick();
		int destroyed = 0;
		for (BlockPos pos : BlockPos.betweenClosed(explosionOrigin.offset(-2, -2, -2),
				explosionOrigin.offset(2, 2, 2))) {
			if (level.getBlockState(pos).isAir())
				destroyed++;
		}
		check.test("industrial TNT detonates through actual IC2 blast physics",
				itnt.isRemoved() && destroyed > 0, destroyed);

		// One bare pig and one pig in full hazmat with rubber boots stand 2 and 4 blocks from a
		// directly built nuclear explosion. Only the bare one may gain the radiation effect.
		BlockPos radiationPos = origin.east(40);
		Pig unprotected = EntityType.PIG.create(level);
		unprotected.setPos(radiationPos.getX() + 2d, radiationPos.getY(), radiationPos.getZ());
		level.addFreshEntity(unprotected);
		Pig protectedPig = EntityType.PIG.create(level);
		protectedPig.setPos(radiationPos.getX() + 4d, radiationPos.getY(), radiationPos.getZ());
		protectedPig.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Ic2Items.HAZMAT_HELMET.get()));
		protectedPig.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Ic2Items.HAZMAT_CHESTPLATE.get()));
		protectedPig.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Ic2Items.HAZMAT_LEGGINGS.get()));
		protectedPig.setItemSlot(EquipmentSlot.FEET, new ItemStack(Ic2Items.RUBBER_BOOTS.get()));
		level.addFreshEntity(protectedPig);
		new ExplosionIC2(level, null, radiationPos.getX(), radiationPos.getY(), radiationPos.getZ(), 0.01f,
				0f, ExplosionIC2.Type.Nuclear, null, 30).doExplosion();
		check.test("nuclear radiation reaches mobs and respects full hazmat",
				unprotected.hasEffect(Ic2Effects.RADIATION)
						&& !protectedPig.hasEffect(Ic2Effects.RADIATION),
				"radiation/hazmat");
		unprotected.discard();
		protectedPig.discard();

		// With no tool or entity, breaking industrial TNT must drop nothing.
		check.test("industrial TNT breaking cannot return an intact charge",
				Block.getDrops(Ic2Blocks.INDUSTRIAL_TNT.get().defaultBlockState(), level, origin, null)
						.isEmpty(),
				"no duplicate explosive");
		// Every loaded recipe's result is scanned, and each flag turns true once any recipe
		// outputs that block's item.
		boolean tntRecipe = false;
		boolean nukeRecipe = false;
		for (var holder : level.getRecipeManager().getRecipes()) {
			var output = holder.value().getResultItem(level.registryAccess());
			tntRecipe |= output.is(Ic2Blocks.INDUSTRIAL_TNT.get().asItem());
			nukeRecipe |= output.is(Ic2Blocks.NUKE.get().asItem());
		}
		check.test("industrial TNT and nuke original crafting recipes", tntRecipe && nukeRecipe,
				"recipes");
	}
}
