/*
 * Declares IC2's fluids. Each Ic2Fluid constructor queues deferred registrations of a FluidType, a
 * source fluid and a flowing fluid, plus a liquid block for non-gaseous fluids, then appends
 * itself to ALL. The static constants run those constructors when the class initialises, so the
 * class must load before the deferred registers fire. Ic2LiquidBlock adds random-tick and
 * neighbour-update behaviour: pahoehoe lava hardens into basalt or vanishes, and hot water may
 * revert to vanilla water.
 */
package ic2.core.fluid;

import ic2.core.ref.Ic2Blocks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * IndustrialCraft 2's fluid registry, providing IC2-specific fluids.
 */
public final class Ic2Fluids {

	/**
	 * Both registers use the "ic2" namespace. Their suppliers only yield objects once registration
	 * has run.
	 */
	public static final DeferredRegister<FluidType> TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "ic2");
	public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, "ic2");
	/**
	 * Filled in declaration order of the constants below, gaseous fluids included.
	 */
	public static final List<Ic2Fluid> ALL = new ArrayList<>();

	public static final class Ic2Fluid {

		public final String name;
		public final String texture;
		public final int color;
		public final boolean gaseous;
		public final boolean hasFlowTexture;
		public final Supplier<FluidType> type;
		public Supplier<FlowingFluid> source;
		public Supplier<FlowingFluid> flowing;
		/**
		 * Stays null for gaseous fluids, which get no placeable block.
		 */
		public DeferredBlock<LiquidBlock> block;

		/**
		 * The name is registered as-is and as "flowing_" + name in FLUIDS, and also in the block
		 * register, so each instance needs a distinct name. density, viscosity, luminosity and
		 * temperature only feed the FluidType and the block's light level.
		 */
		Ic2Fluid(String name, String texture, int color, int density, int viscosity, int luminosity, int temperature, boolean gaseous, boolean hasFlowTexture) {
			this.name = name;
			this.texture = texture;
			this.color = color;
			this.gaseous = gaseous;
			this.hasFlowTexture = hasFlowTexture;
			type = TYPES.register(name, () -> new FluidType(FluidType.Properties.create()
				.density(density)
				.viscosity(viscosity)
				.lightLevel(luminosity)
				.temperature(temperature)
				.descriptionId("fluid.ic2." + name)));

			// the properties are filled in after both fluids are registered, the suppliers read them lazily
			final BaseFlowingFluid.Properties[] props = new BaseFlowingFluid.Properties[1];
			source = FLUIDS.register(name, () -> new BaseFlowingFluid.Source(props[0]));
			flowing = FLUIDS.register("flowing_" + name, () -> new BaseFlowingFluid.Flowing(props[0]));
			// Properties needs the source and flowing suppliers, so it can only be built after
			// both register calls return. It must be set before registration invokes the lambdas
			// above.
			props[0] = new BaseFlowingFluid.Properties(type, source, flowing);
			if (!gaseous) {
				block = Ic2Blocks.REGISTRY.register(name, () -> new Ic2LiquidBlock(source.get(), this, BlockBehaviour.Properties.of()
						.mapColor(MapColor.WATER)
						.replaceable()
						.noCollission()
						.strength(100)
						.pushReaction(PushReaction.DESTROY)
						.noLootTable()
						.liquid()
						.lightLevel(state -> luminosity)));
				// This updates the same Properties object the fluid suppliers read, so the fluids
				// learn their block without rebuilding the properties.
				props[0].block(block);
			}
			ALL.add(this);
		}

		/**
		 * Returns the source fluid, not the flowing one. Identity checks such as isSame in
		 * hardenFromNeighbors rely on this.
		 */
		public Fluid get() {
			return source.get();
		}
	}

	/**
	 * UU-Matter liquid.
	 */
	public static final Ic2Fluid UU_MATTER = new Ic2Fluid("uu_matter", "uumatter", 0x3B0533, 3000, 3000, 0, 300, false, true);

	/**
	 * Construction Foam liquid.
	 */
	public static final Ic2Fluid CONSTRUCTION_FOAM = new Ic2Fluid("construction_foam", "constructionfoam", 0x202020, 10000, 50000, 0, 300, false, true);

	/**
	 * Liquid coolant.
	 */
	public static final Ic2Fluid COOLANT = new Ic2Fluid("coolant", "coolant", 0x145A6A, 1000, 3000, 0, 300, false, true);

	/**
	 * Liquid hot coolant.
	 */
	public static final Ic2Fluid HOT_COOLANT = new Ic2Fluid("hot_coolant", "hotcoolant", 0xB52834, 1000, 3000, 0, 1200, false, true);

	/**
	 * Pahoehoe Lava, hardens into basalt.
	 */
	public static final Ic2Fluid PAHOEHOE_LAVA = new Ic2Fluid("pahoehoe_lava", "pahoehoelava", 0x7B746C, 50000, 250000, 10, 1200, false, false);

	/**
	 * Liquid biomass.
	 */
	public static final Ic2Fluid BIOMASS = new Ic2Fluid("biomass", "biomass", 0x376F25, 1000, 3000, 0, 300, false, true);

	/**
	 * Biogas.
	 */
	public static final Ic2Fluid BIOGAS = new Ic2Fluid("biogas", "biogas", 0xA7984C, 1000, 3000, 0, 300, true, false);

	/**
	 * Distilled Water.
	 */
	public static final Ic2Fluid DISTILLED_WATER = new Ic2Fluid("distilled_water", "distilledwater", 0x4356F5, 1000, 1000, 0, 300, false, true);

	/**
	 * Superheated Steam.
	 */
	public static final Ic2Fluid SUPERHEATED_STEAM = new Ic2Fluid("superheated_steam", "superheatedsteam", 0xCAD1D1, -3000, 100, 0, 600, true, false);

	/**
	 * Steam, buoyant.
	 */
	public static final Ic2Fluid STEAM = new Ic2Fluid("steam", "steam", 0xBCBCBC, -800, 300, 0, 420, true, false);

	/**
	 * Hot Water.
	 */
	public static final Ic2Fluid HOT_WATER = new Ic2Fluid("hot_water", "hotwater", 0x46DEFF, 1000, 1000, 0, 350, false, true);

	private Ic2Fluids() {
	}

	/**
	 * The constructor adds randomTicks to the given properties; without it, randomTick would never
	 * be called for these blocks.
	 */
	public static class Ic2LiquidBlock extends LiquidBlock {

		private final Ic2Fluid fluid;

		public Ic2LiquidBlock(FlowingFluid fluid, Ic2Fluid fluidInstance, BlockBehaviour.Properties properties) {
			super(fluid, properties.randomTicks());
			this.fluid = fluidInstance;
		}

		protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
			// LEVEL 0 marks a source block; higher values are flowing blocks.
			boolean source = state.getValue(LEVEL) == 0;
			if (fluid == PAHOEHOE_LAVA) {
				// Comparing brightness b with nextInt(120) succeeds with chance (b+1)/120. At b =
				// 15 that is 16 in 120, about 13 percent per tick; in darkness it is 1 in 120.
				// Flowing blocks and unlucky sources fall back to the neighbour check.
				if (source && level.getMaxLocalRawBrightness(pos) >= random.nextInt(120)) {
					level.setBlock(pos, Ic2Blocks.BASALT.get().defaultBlockState(), 3);
				} else {
					hardenFromNeighbors(level, pos, state);
				}
			} else if (fluid == HOT_WATER && source && !level.getBlockState(pos.below(2)).is(Blocks.LAVA) && !level.getBlockState(pos.below()).is(this) && random.nextInt(60) == 0) {
				level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
			}
		}

		@Override
		protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
			super.neighborChanged(state, level, pos, block, from, moving);
			// Hardening edits the world, so it only runs on the server side; the vanilla fluid
			// handling in super still runs on both sides.
			if (fluid == PAHOEHOE_LAVA && level instanceof ServerLevel server) {
				hardenFromNeighbors(server, pos, state);
			}
		}

		private void hardenFromNeighbors(ServerLevel level, BlockPos pos, BlockState state) {
			for (Direction dir : Direction.values()) {
				FluidState other = level.getFluidState(pos.relative(dir));
				// The threshold is a quarter of pahoehoe's own temperature with integer division:
				// 1200 / 4 = 300. Coolant (300) therefore hardens it, while hot water (350), steam
				// (420) and hot coolant (1200) do not. Pahoehoe next to itself is skipped.
				if (!other.isEmpty() && !other.getType().isSame(fluid.get()) && other.getFluidType().getTemperature() <= fluid.type.get().getTemperature() / 4) {
					// A source becomes basalt and a flowing block becomes air. Returning after the
					// first match avoids setting a block that was already replaced.
					level.setBlock(pos, state.getValue(LEVEL) == 0 ? Ic2Blocks.BASALT.get().defaultBlockState() : Blocks.AIR.defaultBlockState(), 3);
					return;
				}
			}
		}
	}

}
