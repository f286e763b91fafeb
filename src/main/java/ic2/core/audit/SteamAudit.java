/*
 * Drives IC2 steam-chain block entities directly, without world ticking, and records each
 * expectation through check.test. run clears a box of blocks around origin, then builds a boiler
 * with Liquid Heat Exchangers, a standalone turbine, a boiler-turbine-condenser-Kinetic Generator
 * chain and a hazard boiler at fixed offsets east of origin. Each stage calls tick, produce, work
 * and similar methods by hand in a fixed order, and the checks that follow expect exact tank
 * amounts, heat and kU values. The boiler b and turbine t carry their state from one check to the
 * next, so the steps only hold in the order written. An event-bus listener cancels explosions at
 * the hazard block only, and a recipe scan closes the audit.
 */
package ic2.core.audit;

import ic2.api.event.ExplosionEvent;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.generator.tileentity.TileEntityGenerators2;
import ic2.core.block.kineticgenerator.TileEntitySteamKineticGenerator;
import ic2.core.block.machine.tileentity.TileEntityCondenser;
import ic2.core.block.machine.tileentity.TileEntityLiquidHeatExchanger;
import ic2.core.block.machine.tileentity.TileEntitySteamGenerator;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Audits the steam chain: the steam boiler heated by Liquid Heat Exchangers, the steam turbine, the condenser and a
 * Kinetic Generator. The chain's water balance is counted in steam-equivalent mb as (boiler water*100) + boiler steam
 * + turbine steam + exhaust + (turbine water*100) + condensation/10 + condenser steam + progress
 * + (condenser water*100).
 */
public final class SteamAudit {
	/**
	 * Places an exchanger whose FACING points back at the boiler, fills all ten slots 0 to 9 with
	 * heat conductors, adds 2000 mb of lava and calls onLoaded before handing it back, so it is
	 * ready to tick at once.
	 */
	private static TileEntityLiquidHeatExchanger heat(final ServerLevel level, final BlockPos pos, final Direction facingOfBoiler) {
		level.setBlock(pos, Ic2Blocks.LIQUID_HEAT_EXCHANGER.get().defaultBlockState().setValue(BlockTileEntity.FACING, facingOfBoiler), 3);

		final TileEntityLiquidHeatExchanger exchanger = (TileEntityLiquidHeatExchanger) level.getBlockEntity(pos);

		for (int i = 0; i < 10; i++) exchanger.conductors.put(i, new ItemStack(Ic2Items.get("heat_conductor")));

		exchanger.inputTank.fill(new FluidStack(Fluids.LAVA, 2000), IFluidHandler.FluidAction.EXECUTE);
		exchanger.onLoaded();

		return exchanger;
	}

	/**
	 * The block box cleared first must cover every placement: boiler at origin, superheater at
	 * y+1, turbine at east 4, chain at east 9 and 10 with z from -1 to +1, and hazard at east 14.
	 */
	public static void run(final ServerLevel level, final BlockPos origin, final CropAudit.Check check) {
		final BlockState air = Blocks.AIR.defaultBlockState();
		// The box spans x -2..15, y -1..3 and z -2..3 around origin, so the east 14 hazard and the
		// y+1 superheater both fall inside it.
		for (final BlockPos p : BlockPos.betweenClosed(origin.offset(-2, -1, -2), origin.offset(15, 3, 3)))
			level.setBlock(p, air, 3);

		level.setBlock(origin, Ic2Blocks.STEAM_GENERATOR.get().defaultBlockState(), 3);

		final TileEntitySteamGenerator b = (TileEntitySteamGenerator) level.getBlockEntity(origin);
		final TileEntityLiquidHeatExchanger heat = heat(level, origin.south(), Direction.NORTH);
		// With inputmb set to 1, each produce call is expected to draw 1 mb of water, so the ratio
		// check that follows expects 99 mb of water and 100 mb of steam.
		b.inputmb = 1;

		// The first heat cycle reaches the 100 degC threshold without losing the warmup water.
		b.systemheat = 99.99F;
		b.fill(new FluidStack(Fluids.WATER, 100), IFluidHandler.FluidAction.EXECUTE);
		heat.tick();
		b.produce();

		// The first cycle only has to raise 99.99 to exactly 100, and the check expects all 100 mb
		// of water still in the tank with no steam made.
		check.test("steam boiler heats without losing warmup water", b.systemheat == 100 && b.waterTank.getFluidAmount() == 100 && b.steamTank.isEmpty(), b.systemheat);

		// At 100 degC one mb of water becomes 100 mb of steam and calcification rises.
		heat.tick();
		b.produce();

		check.test("steam boiler ratio and calcification", b.waterTank.getFluidAmount() == 99 && b.steamTank.getFluidAmount() == 100 && b.steamTank.getFluid().is(Ic2Fluids.STEAM.get()) && b.calcification == 1, "water=" + b.waterTank.getFluidAmount() + " steam=" + b.steamTank.getFluidAmount());

		// Steam still waiting in the tank keeps further water from being consumed.
		final int fuelBeforeBlockedHeat = heat.inputTank.getFluidAmount();

		heat.tick();
		b.produce();
		// Lava in the exchanger may drop by at most 5 mb while the boiler is blocked by its own
		// pending steam.
		check.test("steam boiler pending output preserves water", b.waterTank.getFluidAmount() == 99 && b.steamTank.getFluidAmount() == 100 && heat.inputTank.getFluidAmount() >= fuelBeforeBlockedHeat - 5, "pending=" + b.steamTank.getFluidAmount());

		// An input larger than the water present converts only what is there; distilled water adds no calcification.
		b.steamTank.setFluid(FluidStack.EMPTY);
		// Only 1 mb is present while inputmb asks for 1000, so the expected 100 mb of steam comes
		// from that single mb, and calcification is expected to stay at 1.
		b.waterTank.setFluid(new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 1));
		b.inputmb = 1000;
		heat.tick();
		b.produce();
		check.test("steam boiler partial final input and distilled water", b.waterTank.isEmpty() && b.steamTank.getFluidAmount() == 100 && b.calcification == 1, b.steamTank.getFluid());
		// The two large event values are expected to clamp the valve to 300 and the input to 0.
		b.event(20000);
		b.event(-2000);
		check.test("steam boiler controls clamp", b.pressurevalve == 300 && b.inputmb == 0, "pressure=" + b.pressurevalve + " input=" + b.inputmb);

		// High pressure with two heat sources produces superheated steam.
		b.pressurevalve = 220;
		b.inputmb = 1;
		b.systemheat = 374;
		b.steamTank.setFluid(FluidStack.EMPTY);
		// The tank was emptied by the partial-input step, so it now holds exactly 10 mb; one cycle
		// uses 1 mb, which is why the reload check expects 9.
		b.waterTank.fill(new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 10), IFluidHandler.FluidAction.EXECUTE);
		// A second exchanger above, facing down, gives two heat sources, and the check expects a
		// heatinput of 200.
		final TileEntityLiquidHeatExchanger superheat = heat(level, origin.above(), Direction.DOWN);

		heat.tick();
		superheat.tick();
		b.produce();
		check.test("steam boiler high pressure superheated steam", b.steamTank.getFluid().is(Ic2Fluids.SUPERHEATED_STEAM.get()) && b.steamTank.getFluidAmount() == 100 && b.heatinput == 200 && b.targetTemperature() == 374, "hU=" + b.heatinput);

		// Pressure, stored heat and tanks survive a save and reload.
		final TileEntitySteamGenerator boilerReloaded = (TileEntitySteamGenerator) BlockEntity.loadStatic(origin, b.getBlockState(), b.saveWithFullMetadata(level.registryAccess()), level.registryAccess());

		// The copy is built from saved NBT, so every field compared here must survive a save and
		// load.
		check.test("steam boiler persistence", boilerReloaded.pressurevalve == 220 && boilerReloaded.systemheat == 374 && boilerReloaded.steamTank.getFluidAmount() == 100 && boilerReloaded.waterTank.getFluidAmount() == 9, boilerReloaded.systemheat);

		final BlockPos t0 = origin.east(4);

		level.setBlock(t0, Ic2Blocks.STEAM_KINETIC_GENERATOR.get().defaultBlockState(), 3);

		final TileEntitySteamKineticGenerator t = (TileEntitySteamKineticGenerator) level.getBlockEntity(t0);

		t.turbineSlot.put(new ItemStack(Ic2Items.STEAM_TURBINE.get()));
		t.fill(new FluidStack(Ic2Fluids.STEAM.get(), 20000), IFluidHandler.FluidAction.EXECUTE);
		// One work call is expected to take 1000 mb of the 20000 mb, leaving 19000.
		t.work();

		// 1000 mb of steam gives 1998 kU, 900 mb of exhaust and 1 mb of condensate.
		check.test("steam turbine normal output and recovery", t.kUoutput == 1998 && t.steamTank.getFluidAmount() == 19000 && t.exhaustTank.getFluidAmount() == 900 && t.waterTank.getFluidAmount() == 1, "kU=" + t.kUoutput);

		// Repeated requests cannot exceed the 1998 kU budget, and another side gets nothing.
		final int firstProviderRequest = t.requestkineticenergy(Direction.NORTH, 1000);
		final int secondProviderRequest = t.requestkineticenergy(Direction.NORTH, 1000);
		final int thirdProviderRequest = t.requestkineticenergy(Direction.NORTH, 1000);

		// The three NORTH requests are expected to return 1000, then 998 (the rest of 1998), then
		// 0, and EAST is expected to get 0 even for 1 kU.
		check.test("steam turbine output budget cannot be duplicated", firstProviderRequest == 1000 && secondProviderRequest == 998 && thirdProviderRequest == 0 && t.requestkineticenergy(Direction.EAST, 1) == 0, firstProviderRequest + secondProviderRequest + thirdProviderRequest);

		// Superheated steam doubles output and leaves hot exhaust without condensate.
		t.exhaustTank.setFluid(FluidStack.EMPTY);
		t.waterTank.setFluid(FluidStack.EMPTY);
		// After this run the tank is expected to hold 19000 mb, which the port check then uses to
		// show that neither fill added steam.
		t.steamTank.setFluid(new FluidStack(Ic2Fluids.SUPERHEATED_STEAM.get(), 20000));
		t.work();
		check.test("steam turbine superheated exhaust and doubled power", t.kUoutput == 4000 && t.exhaustTank.getFluidAmount() == 1000 && t.hotExhaust && t.waterTank.isEmpty(), t.kUoutput);

		// The north and west ports take no steam, whether executed or simulated.
		check.test("steam turbine side restrictions and simulation", t.port(Direction.NORTH).fill(new FluidStack(Ic2Fluids.STEAM.get(), 10), IFluidHandler.FluidAction.EXECUTE) == 0 && t.port(Direction.WEST).fill(new FluidStack(Ic2Fluids.STEAM.get(), 10), IFluidHandler.FluidAction.SIMULATE) == 0 && t.steamTank.getFluidAmount() == 19000, t.steamTank.getFluid());

		// Water in the turbine stops the rotor before it can consume steam.
		t.exhaustTank.setFluid(FluidStack.EMPTY);
		t.steamTank.setFluid(new FluidStack(Ic2Fluids.STEAM.get(), 20000));
		t.waterTank.fill(new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 1000), IFluidHandler.FluidAction.EXECUTE);
		// work is expected to return false and leave all 20000 mb of steam in place while water is
		// present.
		check.test("steam turbine flooded rotor stops", !t.work() && t.steamTank.getFluidAmount() == 20000, "flooded");

		// The water is drained so the wear loop below can run the rotor again.
		t.waterTank.setFluid(FluidStack.EMPTY);

		// Repeated runs on normal steam wear the rotor.
		for (int i = 0; i < 18; i++) {
			// Exhaust is cleared on each pass so a full exhaust tank cannot stop the rotor; after
			// the 18 passes the damage value is expected to be 2.
			t.exhaustTank.setFluid(FluidStack.EMPTY);
			t.steamTank.setFluid(new FluidStack(Ic2Fluids.STEAM.get(), 20000));
			t.work();
		}

		check.test("steam turbine rotor wear", t.turbineSlot.get().getDamageValue() == 2, t.turbineSlot.get().getDamageValue());

		// The reloaded turbine is compared with the live t, not with fixed numbers.
		final TileEntitySteamKineticGenerator tc = (TileEntitySteamKineticGenerator) BlockEntity.loadStatic(t0, t.getBlockState(), t.saveWithFullMetadata(level.registryAccess()), level.registryAccess());

		check.test("steam turbine tank rotor and condensation persistence", tc.steamTank.getFluidAmount() == t.steamTank.getFluidAmount() && tc.exhaustTank.getFluidAmount() == t.exhaustTank.getFluidAmount() && tc.condensation == t.condensation && tc.turbineSlot.get().getDamageValue() == 2, tc.exhaustTank.getFluid());

		// A boiler, turbine, condenser and Kinetic Generator chain run for 100 cycles produces EU while the total
		// water, counted in steam-equivalent mb, stays constant.
		final BlockPos q0 = origin.east(9);

		level.setBlock(q0, Ic2Blocks.STEAM_GENERATOR.get().defaultBlockState(), 3);

		final TileEntitySteamGenerator c = (TileEntitySteamGenerator) level.getBlockEntity(q0);
		final TileEntityLiquidHeatExchanger hc = heat(level, q0.south(), Direction.NORTH);

		level.setBlock(q0.east(), Ic2Blocks.STEAM_KINETIC_GENERATOR.get().defaultBlockState(), 3);

		final TileEntitySteamKineticGenerator tk = (TileEntitySteamKineticGenerator) level.getBlockEntity(q0.east());

		tk.turbineSlot.put(new ItemStack(Ic2Items.STEAM_TURBINE.get()));

		level.setBlock(q0.east().south(), Ic2Blocks.CONDENSER.get().defaultBlockState(), 3);

		final TileEntityCondenser condenser = (TileEntityCondenser) level.getBlockEntity(q0.east().south());

		level.setBlock(q0.east().north(), Ic2Blocks.KINETIC_GENERATOR.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.SOUTH), 3);

		final TileEntityGenerators2.Kinetic eu = (TileEntityGenerators2.Kinetic) level.getBlockEntity(q0.east().north());

		eu.onLoaded();
		// Starting at 100 degC skips warmup, so water starts turning into steam from the first
		// cycle.
		c.systemheat = 100;
		c.inputmb = 1;
		// The chain starts with 100 mb of distilled water, which is 100*100 = 10000
		// steam-equivalent mb, the total the balance check expects.
		c.fill(new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 100), IFluidHandler.FluidAction.EXECUTE);

		// Each cycle calls the stages from boiler to turbine to generator and condenser, and
		// tk.exhaust is called both before and after tk.work.
		for (int i = 0; i < 100; i++) {
			hc.tick();
			c.produce();
			c.distributeSteam();
			tk.exhaust();
			tk.work();
			tk.exhaust();
			eu.tick();
			condenser.work();
		}

		// Java precedence means only the boiler water, turbine water and condenser output are
		// multiplied by 100, and only condensation is divided by 10, with integer division
		// dropping any remainder.
		final int water = c.waterTank.getFluidAmount()
				* 100 + c.steamTank.getFluidAmount() + tk.steamTank.getFluidAmount() + tk.exhaustTank.getFluidAmount() + tk.waterTank.getFluidAmount()
				* 100 + tk.condensation
				/ 10 + condenser.inputTank.getFluidAmount() + condenser.progress + condenser.outputTank.getFluidAmount() * 100;

		// Calcification is expected to stay 0 because the chain uses only distilled water.
		check.test("steam to EU closed water balance", eu.EUstorage > 0 && water == 10000 && c.calcification == 0, "EU=" + eu.EUstorage + " steam-equivalent=" + water);

		// This reuses boiler b from the first section, which still holds 9 mb of water; produce is
		// expected to return false and leave that water untouched.
		b.calcification = 100000;

		final int unchangedWater = b.waterTank.getFluidAmount();

		check.test("steam boiler calcification stops work", !b.produce() && b.waterTank.getFluidAmount() == unchangedWater, b.calcification);

		// Overheating and a blocked exhaust both fire explosion events; the listener cancels them so no crater forms.
		final BlockPos hazard = origin.east(14);
		final boolean[] overheatSeen = {false};
		final int[] pressureSeen = {0};
		final Consumer<ExplosionEvent> canceler = e -> {
			// Only events within 0.1 of the hazard block's centre in x and z are handled; any
			// other explosion passes through without being cancelled.
			if (e.level != level || Math.abs(e.x - hazard.getX() - 0.5) >= 0.1 || Math.abs(e.z - hazard.getZ() - 0.5) >= 0.1) return;

			// Power of 10 or more counts as the overheat event; anything weaker counts as a
			// pressure event.
			if (e.power >= 10) overheatSeen[0] = true;
			else pressureSeen[0]++;

			e.setCanceled(true);
		};

		NeoForge.EVENT_BUS.addListener(canceler);

		try {
			level.setBlock(hazard, Ic2Blocks.STEAM_GENERATOR.get().defaultBlockState(), 3);

			final TileEntitySteamGenerator overheated = (TileEntitySteamGenerator) level.getBlockEntity(hazard);

			overheated.systemheat = 501;
			overheated.onLoaded();
			overheated.tick();
			// The check expects the boiler block to be gone (air) even though the explosion itself
			// was cancelled.
			check.test("steam boiler overheat explosion event", overheatSeen[0] && level.getBlockState(hazard).isAir(), "explosion cancelled in audit");

			// The overheat left air, so a fresh boiler is placed for the pressure test.
			level.setBlock(hazard, Ic2Blocks.STEAM_GENERATOR.get().defaultBlockState(), 3);

			final TileEntitySteamGenerator pressureTest = (TileEntitySteamGenerator) level.getBlockEntity(hazard);

			pressureTest.systemheat = 100;
			pressureTest.steamTank.fill(new FluidStack(Ic2Fluids.STEAM.get(), 100), IFluidHandler.FluidAction.EXECUTE);
			pressureTest.onLoaded();
			// Up to 200 ticks run, stopping early once one pressure event has been seen.
			for (int i = 0; i < 200 && pressureSeen[0] == 0; i++) pressureTest.tick();
			// The 100 mb of steam is expected to stay in the tank, since it has no outlet.
			check.test("steam boiler blocked exhaust pressure event", pressureSeen[0] > 0 && pressureTest.steamTank.getFluidAmount() == 100, "pressure events=" + pressureSeen[0]);
			// The block is removed inside the try, so the listener is still cancelling if this
			// removal sets anything off.
			level.removeBlock(hazard, false);
		} finally {
			// Unregistering in finally keeps the listener off the global bus even when a check or
			// tick throws.
			NeoForge.EVENT_BUS.unregister(canceler);
		}

		boolean recipes = true;

		for (final Item item : new Item[]{Ic2Blocks.STEAM_GENERATOR.get().asItem(), Ic2Blocks.STEAM_KINETIC_GENERATOR.get().asItem(), Ic2Items.STEAM_TURBINE.get()}) {
			// Each item must be the result of at least one loaded recipe, and the &= leaves
			// recipes false if any one of the three has none.
			recipes &= level
					.getRecipeManager()
					.getRecipes()
					.stream()
					.anyMatch(r -> r.value().getResultItem(level.registryAccess()).is(item));
		}

		check.test("steam chain crafting recipes", recipes, "boiler + generator + turbine");
	}
}
