/*
 * Declares every block of the "ic2" namespace through a NeoForge deferred register. Each public
 * constant is a DeferredBlock handle whose supplier builds the block only when the register fires,
 * not when this class loads. Shared property builders (stone, deepslate, metal, personal) set map
 * color, strength, sound and tool needs. The machine, generator, chargepad and electric helpers
 * wrap registration of blocks tied to a block-entity type. Those types are passed as suppliers, so
 * Ic2BlockEntities is looked up only when a block is built. Static initialization runs top to
 * bottom, and the static block places the cable loop and the Ic2Fluids load between the charge
 * pads and the personal blocks.
 */
package ic2.core.ref;

import ic2.core.block.BlockTileEntity;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.explosive.BlockDynamite;
import ic2.core.block.explosive.BlockIndustrialTnt;
import ic2.core.block.explosive.BlockNuke;
import ic2.core.block.machine.block.BlockMiningPipe;
import ic2.core.block.misc.BlockBarrel;
import ic2.core.block.misc.BlockFoam;
import ic2.core.block.misc.BlockFoamWall;
import ic2.core.block.misc.BlockPoleFence;
import ic2.core.block.misc.BlockResinSheet;
import ic2.core.block.misc.BlockRubberSheet;
import ic2.core.block.misc.BlockScaffold;
import ic2.core.block.personal.BlockPersonal;
import ic2.core.block.reactor.BlockReactorChamber;
import ic2.core.block.rubber.BlockRubLeaves;
import ic2.core.block.rubber.BlockRubSapling;
import ic2.core.block.rubber.BlockRubWood;
import ic2.core.block.wiring.BlockCable;
import ic2.core.block.wiring.BlockChargepad;
import ic2.core.block.wiring.BlockElectric;
import ic2.core.block.wiring.BlockLuminator;
import ic2.core.block.wiring.CableType;
import ic2.core.crop.BlockCrop;
import ic2.core.fluid.Ic2Fluids;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holder of static registration handles only; the private constructor at the end keeps it from
 * being instantiated.
 */
public final class Ic2Blocks {
    /**
     * Namespace "ic2" makes ids such as "ic2:tin_ore". This must stay the first static field
     * because every later initializer calls REGISTRY.register, and Java runs static initializers
     * in textual order, so a field placed above it would see null.
     */
    public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("ic2");

    /**
     * The crop has no collision and no occlusion and breaks instantly, and PushReaction.DESTROY
     * makes a piston break it instead of moving it.
     */
    public static final DeferredBlock<BlockCrop> CROP = REGISTRY.register("crop", () -> new BlockCrop(Block.Properties.of()
            .mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.CROP).noOcclusion().pushReaction(PushReaction.DESTROY)));
    /**
     * stone(hardness, resistance): tin ore gets 3 and 5, uranium 4 and 6, lead 2 and 4. All need
     * the correct tool to drop anything.
     */
    public static final DeferredBlock<Block> TIN_ORE = REGISTRY.register("tin_ore", () -> new Block(stone(3, 5)));
    public static final DeferredBlock<Block> URANIUM_ORE = REGISTRY.register("uranium_ore", () -> new Block(stone(4, 6)));
    public static final DeferredBlock<Block> LEAD_ORE = REGISTRY.register("lead_ore", () -> new Block(stone(2, 4)));
    /**
     * Raw ore storage blocks set their properties inline rather than through metal(), so they keep
     * their own map colors with hardness 5 and resistance 6.
     */
    public static final DeferredBlock<Block> RAW_TIN_BLOCK = REGISTRY.register("raw_tin_block", () -> new Block(Block.Properties.of()
            .mapColor(MapColor.COLOR_LIGHT_GRAY).requiresCorrectToolForDrops().strength(5, 6)));
    public static final DeferredBlock<Block> RAW_LEAD_BLOCK = REGISTRY.register("raw_lead_block", () -> new Block(Block.Properties.of()
            .mapColor(MapColor.COLOR_PURPLE).requiresCorrectToolForDrops().strength(5, 6)));
    /**
     * deepslate() takes hardness only and fixes resistance at 3. Each deepslate variant here is
     * 1.5 harder than its stone ore: 3 to 4.5, 4 to 5.5, 2 to 3.5.
     */
    public static final DeferredBlock<Block> DEEPSLATE_TIN_ORE = REGISTRY.register("deepslate_tin_ore", () -> new Block(deepslate(4.5f)));
    public static final DeferredBlock<Block> DEEPSLATE_URANIUM_ORE = REGISTRY.register("deepslate_uranium_ore", () -> new Block(deepslate(5.5f)));
    public static final DeferredBlock<Block> DEEPSLATE_LEAD_ORE = REGISTRY.register("deepslate_lead_ore", () -> new Block(deepslate(3.5f)));
    /**
     * The storage blocks share metal(5, 10). Lead writes 5.0f, which is the same value as the int
     * 5 the others pass.
     */
    public static final DeferredBlock<Block> TIN_BLOCK = REGISTRY.register("tin_block", () -> new Block(metal(5, 10)));
    public static final DeferredBlock<Block> BRONZE_BLOCK = REGISTRY.register("bronze_block", () -> new Block(metal(5, 10)));
    public static final DeferredBlock<Block> URANIUM_BLOCK = REGISTRY.register("uranium_block", () -> new Block(metal(5, 10)));
    public static final DeferredBlock<Block> LEAD_BLOCK = REGISTRY.register("lead_block", () -> new Block(metal(5.0f, 10)));
    public static final DeferredBlock<Block> REFINED_IRON_BLOCK = REGISTRY.register("refined_iron_block", () -> new Block(metal(5, 10)));
    /**
     * Reinforced stone uses metal(80, 180), so it takes 16 times the hardness of a tin block (80
     * against 5).
     */
    public static final DeferredBlock<Block> REINFORCED_STONE = REGISTRY.register("reinforced_stone", () -> new Block(metal(80, 180)));
    /**
     * Basalt uses the stone builder but with far higher numbers (20, 45) than the ores above it.
     */
    public static final DeferredBlock<Block> BASALT = REGISTRY.register("basalt", () -> new Block(stone(20, 45)));

    /**
     * The one-argument strength(1) sets both hardness and resistance to 1. ignitedByLava lets lava
     * set it alight.
     */
    public static final DeferredBlock<BlockRubWood> RUBBER_WOOD = REGISTRY.register("rubber_wood", () -> new BlockRubWood(Block.Properties.of()
            .mapColor(MapColor.WOOD).strength(1).sound(SoundType.WOOD).ignitedByLava()));
    /**
     * The lambdas always return false, so mobs cannot spawn on these leaves, they do not
     * suffocate, they do not block vision and they do not conduct redstone. randomTicks lets
     * BlockRubLeaves receive random ticks.
     */
    public static final DeferredBlock<BlockRubLeaves> RUBBER_LEAVES = REGISTRY.register("rubber_leaves", () -> new BlockRubLeaves(Block.Properties.of()
            .mapColor(MapColor.PLANT).strength(0.2f).randomTicks().sound(SoundType.GRASS).noOcclusion().isValidSpawn((s, l, p, e) -> false)
            .isSuffocating((s, l, p) -> false).isViewBlocking((s, l, p) -> false).ignitedByLava().pushReaction(PushReaction.DESTROY)
            .isRedstoneConductor((s, l, p) -> false)));
    /**
     * The sapling needs randomTicks to be ticked at all. It has no collision and breaks when
     * pushed.
     */
    public static final DeferredBlock<BlockRubSapling> RUBBER_SAPLING = REGISTRY.register("rubber_sapling", () -> new BlockRubSapling(Block.Properties.of()
            .mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));

    /**
     * MACHINE and ADVANCED_MACHINE are plain blocks with the same metal(2, 10) that machine()
     * gives its blocks, but with no block entity.
     */
    public static final DeferredBlock<Block> MACHINE = REGISTRY.register("machine", () -> new Block(metal(2, 10)));
    public static final DeferredBlock<Block> ADVANCED_MACHINE = REGISTRY.register("advanced_machine", () -> new Block(metal(2, 10)));
    /**
     * machine() registers a BlockTileEntity with metal(2, 10). The lambda delays
     * Ic2BlockEntities.IRON_FURNACE.get() until the block is built, because that holder is not
     * resolvable while this field is being initialized.
     */
    public static final DeferredBlock<BlockTileEntity> IRON_FURNACE = machine("iron_furnace", () -> Ic2BlockEntities.IRON_FURNACE.get());
    public static final DeferredBlock<BlockTileEntity> ELECTRIC_FURNACE = machine("electric_furnace", () -> Ic2BlockEntities.ELECTRIC_FURNACE.get());
    public static final DeferredBlock<BlockTileEntity> MACERATOR = machine("macerator", () -> Ic2BlockEntities.MACERATOR.get());
    public static final DeferredBlock<BlockTileEntity> EXTRACTOR = machine("extractor", () -> Ic2BlockEntities.EXTRACTOR.get());
    public static final DeferredBlock<BlockTileEntity> COMPRESSOR = machine("compressor", () -> Ic2BlockEntities.COMPRESSOR.get());
    public static final DeferredBlock<BlockTileEntity> RECYCLER = machine("recycler", () -> Ic2BlockEntities.RECYCLER.get());
    public static final DeferredBlock<BlockTileEntity> INDUCTION_FURNACE = machine("induction_furnace", () -> Ic2BlockEntities.INDUCTION_FURNACE.get());
    public static final DeferredBlock<BlockTileEntity> METAL_FORMER = machine("metal_former", () -> Ic2BlockEntities.METAL_FORMER.get());
    public static final DeferredBlock<BlockTileEntity> ORE_WASHING_PLANT = machine("ore_washing_plant", () -> Ic2BlockEntities.ORE_WASHING_PLANT.get());
    public static final DeferredBlock<BlockTileEntity> THERMAL_CENTRIFUGE = machine("thermal_centrifuge", () -> Ic2BlockEntities.THERMAL_CENTRIFUGE.get());
    public static final DeferredBlock<BlockTileEntity> BLOCK_CUTTER = machine("block_cutter", () -> Ic2BlockEntities.BLOCK_CUTTER.get());
    public static final DeferredBlock<BlockTileEntity> BLAST_FURNACE = machine("blast_furnace", () -> Ic2BlockEntities.BLAST_FURNACE.get());
    /**
     * generator() differs from machine() only in hardness, 3 instead of 2, so these take longer to
     * mine.
     */
    public static final DeferredBlock<BlockTileEntity> SOLID_HEAT_GENERATOR = generator("solid_heat_generator", () -> Ic2BlockEntities.SOLID_HEAT_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> RT_HEAT_GENERATOR = generator("rt_heat_generator", () -> Ic2BlockEntities.RT_HEAT_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> ELECTRIC_HEAT_GENERATOR = generator("electric_heat_generator", () -> Ic2BlockEntities.ELECTRIC_HEAT_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> RT_GENERATOR = generator("rt_generator", () -> Ic2BlockEntities.RT_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> SEMIFLUID_GENERATOR = generator("semifluid_generator", () -> Ic2BlockEntities.SEMIFLUID_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> STIRLING_GENERATOR = generator("stirling_generator", () -> Ic2BlockEntities.STIRLING_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> KINETIC_GENERATOR = generator("kinetic_generator", () -> Ic2BlockEntities.KINETIC_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> WIND_KINETIC_GENERATOR = generator("wind_kinetic_generator", () -> Ic2BlockEntities.WIND_KINETIC_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> WATER_KINETIC_GENERATOR = generator("water_kinetic_generator", () -> Ic2BlockEntities.WATER_KINETIC_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> ELECTRIC_KINETIC_GENERATOR = generator("electric_kinetic_generator", () -> Ic2BlockEntities.ELECTRIC_KINETIC_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> MANUAL_KINETIC_GENERATOR = generator("manual_kinetic_generator", () -> Ic2BlockEntities.MANUAL_KINETIC_GENERATOR.get());
    /**
     * The mass fabricator goes through machine(), hardness 2.
     */
    public static final DeferredBlock<BlockTileEntity> MASS_FABRICATOR = machine("mass_fabricator", () -> Ic2BlockEntities.MASS_FABRICATOR.get());

    /**
     * The trailing constructor flag is false for the wooden scaffold and true for the iron one.
     * The wooden one is weak (0.5 hardness, 0.2 resistance) and can be set alight by lava.
     */
    public static final DeferredBlock<BlockScaffold> SCAFFOLD = REGISTRY.register("scaffold", () -> new BlockScaffold(Block.Properties.of()
            .mapColor(MapColor.WOOD).strength(0.5f, 0.2f).sound(SoundType.WOOD).noOcclusion().ignitedByLava(), false));
    public static final DeferredBlock<BlockScaffold> IRON_SCAFFOLD = REGISTRY.register("iron_scaffold", () -> new BlockScaffold(Block.Properties.of()
            .mapColor(MapColor.METAL).strength(0.8f, 10).sound(SoundType.METAL).noOcclusion(), true));
    /**
     * Both sheets are non-occluding. The resin sheet also has noCollission, so entities pass
     * through it.
     */
    public static final DeferredBlock<BlockRubberSheet> RUBBER_SHEET = REGISTRY.register("rubber_sheet", () -> new BlockRubberSheet(Block.Properties.of()
            .mapColor(MapColor.COLOR_BLACK).strength(0.8f, 2).sound(SoundType.WOOL).noOcclusion()));
    public static final DeferredBlock<BlockResinSheet> RESIN_SHEET = REGISTRY.register("resin_sheet", () -> new BlockResinSheet(Block.Properties.of()
            .mapColor(MapColor.COLOR_YELLOW).strength(1.6f, 0.5f).sound(SoundType.SAND).noOcclusion().noCollission()));
    /**
     * Vanilla TransparentBlock with resistance 180, the same as reinforced stone. The false
     * lambdas stop spawning, redstone conduction, suffocation and view blocking, as on the leaves.
     */
    public static final DeferredBlock<TransparentBlock> REINFORCED_GLASS = REGISTRY.register("reinforced_glass", () -> new TransparentBlock(Block.Properties.of()
            .mapColor(MapColor.NONE).strength(5, 180).sound(SoundType.GLASS).noOcclusion().isValidSpawn((s, l, p, e) -> false)
            .isRedstoneConductor((s, l, p) -> false).isSuffocating((s, l, p) -> false).isViewBlocking((s, l, p) -> false)));

    /**
     * DoorBlock takes BlockSetType.IRON, the set vanilla uses for its iron door, which sets the
     * door's sounds and opening rules. Strength 50 and 150 and required tool drops make it hard to
     * remove, and pistons destroy it.
     */
    public static final DeferredBlock<DoorBlock> REINFORCED_DOOR = REGISTRY.register("reinforced_door", () -> new DoorBlock(BlockSetType.IRON, Block.Properties.of()
            .mapColor(MapColor.METAL).strength(50, 150).sound(SoundType.METAL).noOcclusion().requiresCorrectToolForDrops().pushReaction(PushReaction.DESTROY)));
    /**
     * The reactor core goes through generator(), hardness 3.
     */
    public static final DeferredBlock<BlockTileEntity> NUCLEAR_REACTOR = generator("nuclear_reactor", () -> Ic2BlockEntities.NUCLEAR_REACTOR.get());
    /**
     * The chamber uses its own class but passes the block-entity type as a supplier, like
     * machine(), with the same metal(2, 10).
     */
    public static final DeferredBlock<BlockReactorChamber> REACTOR_CHAMBER = REGISTRY.register("reactor_chamber", () -> new BlockReactorChamber(metal(2, 10), () -> Ic2BlockEntities.REACTOR_CHAMBER.get()));
    /**
     * Vessel, access hatch, redstone port and fluid port all share metal(40, 90). The three ports
     * are BlockTileEntity instances built inline rather than through a helper.
     */
    public static final DeferredBlock<Block> REACTOR_VESSEL = REGISTRY.register("reactor_vessel", () -> new Block(metal(40, 90)));
    public static final DeferredBlock<BlockTileEntity> REACTOR_ACCESS_HATCH = REGISTRY.register("reactor_access_hatch", () -> new BlockTileEntity(metal(40, 90), () -> Ic2BlockEntities.REACTOR_ACCESS_HATCH.get()));
    public static final DeferredBlock<BlockTileEntity> REACTOR_REDSTONE_PORT = REGISTRY.register("reactor_redstone_port", () -> new BlockTileEntity(metal(40, 90), () -> Ic2BlockEntities.REACTOR_REDSTONE_PORT.get()));
    public static final DeferredBlock<BlockTileEntity> REACTOR_FLUID_PORT = REGISTRY.register("reactor_fluid_port", () -> new BlockTileEntity(metal(40, 90), () -> Ic2BlockEntities.REACTOR_FLUID_PORT.get()));

    /**
     * The steam generator is registered through machine(), hardness 2, not generator().
     */
    public static final DeferredBlock<BlockTileEntity> STEAM_GENERATOR = machine("steam_generator", () -> Ic2BlockEntities.STEAM_GENERATOR.get());

    /**
     * Light is 15 when the ACTIVE property is true and 0 otherwise. getValue throws if a state
     * lacks ACTIVE, so BlockLuminator's state definition must include that property.
     */
    public static final DeferredBlock<BlockLuminator> LUMINATOR = REGISTRY.register("luminator", () -> new BlockLuminator(Block.Properties.of()
            .mapColor(MapColor.NONE).strength(0.3f, 0.5f).sound(SoundType.GLASS).noOcclusion().lightLevel(s -> s.getValue(BlockTileEntity.ACTIVE) ? 15 : 0)));

    /**
     * Both explosives break instantly and can be set alight by lava.
     */
    public static final DeferredBlock<BlockIndustrialTnt> INDUSTRIAL_TNT = REGISTRY.register("industrial_tnt", () -> new BlockIndustrialTnt(Block.Properties.of()
            .mapColor(MapColor.COLOR_RED).instabreak().sound(SoundType.GRASS).ignitedByLava()));
    public static final DeferredBlock<BlockNuke> NUKE = REGISTRY.register("nuke", () -> new BlockNuke(Block.Properties.of().mapColor(MapColor.COLOR_RED)
            .instabreak().sound(SoundType.GRASS).ignitedByLava()));

    /**
     * The miner, processing and fluid blocks from here on use machine(), hardness 2.
     */
    public static final DeferredBlock<BlockTileEntity> ADV_MINER = machine("adv_miner", () -> Ic2BlockEntities.ADV_MINER.get());
    public static final DeferredBlock<BlockTileEntity> LATHE = machine("lathe", () -> Ic2BlockEntities.LATHE.get());
    /**
     * These two kinetic generators and the fluid heat generator go through machine(), so they get
     * hardness 2, not the 3 that generator() gives the kinetic generators registered above.
     */
    public static final DeferredBlock<BlockTileEntity> STIRLING_KINETIC_GENERATOR = machine("stirling_kinetic_generator", () -> Ic2BlockEntities.STIRLING_KINETIC_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> STEAM_KINETIC_GENERATOR = machine("steam_kinetic_generator", () -> Ic2BlockEntities.STEAM_KINETIC_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> FLUID_HEAT_GENERATOR = machine("fluid_heat_generator", () -> Ic2BlockEntities.FLUID_HEAT_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> LIQUID_HEAT_EXCHANGER = machine("liquid_heat_exchanger", () -> Ic2BlockEntities.LIQUID_HEAT_EXCHANGER.get());
    public static final DeferredBlock<BlockTileEntity> FERMENTER = machine("fermenter", () -> Ic2BlockEntities.FERMENTER.get());
    public static final DeferredBlock<BlockTileEntity> FLUID_DISTRIBUTOR = machine("fluid_distributor", () -> Ic2BlockEntities.FLUID_DISTRIBUTOR.get());
    public static final DeferredBlock<BlockTileEntity> FLUID_REGULATOR = machine("fluid_regulator", () -> Ic2BlockEntities.FLUID_REGULATOR.get());
    public static final DeferredBlock<BlockTileEntity> CONDENSER = machine("condenser", () -> Ic2BlockEntities.CONDENSER.get());
    public static final DeferredBlock<BlockTileEntity> SOLAR_DISTILLER = machine("solar_distiller", () -> Ic2BlockEntities.SOLAR_DISTILLER.get());
    public static final DeferredBlock<BlockTileEntity> SORTING_MACHINE = machine("sorting_machine", () -> Ic2BlockEntities.SORTING_MACHINE.get());
    public static final DeferredBlock<BlockTileEntity> ITEM_BUFFER = machine("item_buffer", () -> Ic2BlockEntities.ITEM_BUFFER.get());
    public static final DeferredBlock<BlockTileEntity> CROPMATRON = machine("cropmatron", () -> Ic2BlockEntities.CROPMATRON.get());
    public static final DeferredBlock<BlockTileEntity> CROP_HARVESTER = machine("crop_harvester", () -> Ic2BlockEntities.CROP_HARVESTER.get());
    public static final DeferredBlock<BlockTileEntity> TERRAFORMER = machine("terraformer", () -> Ic2BlockEntities.TERRAFORMER.get());
    public static final DeferredBlock<BlockTileEntity> SCANNER = machine("scanner", () -> Ic2BlockEntities.SCANNER.get());
    public static final DeferredBlock<BlockTileEntity> REPLICATOR = machine("replicator", () -> Ic2BlockEntities.REPLICATOR.get());
    public static final DeferredBlock<BlockTileEntity> PATTERN_STORAGE = machine("pattern_storage", () -> Ic2BlockEntities.PATTERN_STORAGE.get());

    /**
     * The plain foam has noLootTable, so it drops nothing. The reinforced foam below keeps its
     * loot table. The trailing flag is false here and true there. Both break almost at once (0.01
     * hardness) but resist explosions at 10.
     */
    public static final DeferredBlock<BlockFoam> CONSTRUCTION_FOAM = REGISTRY.register("foam", () -> new BlockFoam(Block.Properties.of()
            .mapColor(MapColor.WOOL).strength(0.01f, 10).sound(SoundType.WOOL).noOcclusion().isValidSpawn((s, l, p, e) -> false).noLootTable(), false));
    public static final DeferredBlock<BlockFoam> REINFORCED_CONSTRUCTION_FOAM = REGISTRY.register("reinforced_foam", () -> new BlockFoam(Block.Properties.of()
            .mapColor(MapColor.WOOL).strength(0.01f, 10).sound(SoundType.WOOL).noOcclusion().isValidSpawn((s, l, p, e) -> false), true));
    /**
     * The foam wall looks and sounds like stone, with strength 3 and 30, and drops nothing.
     */
    public static final DeferredBlock<BlockFoamWall> CONSTRUCTION_FOAM_WALL = REGISTRY.register("foam_wall", () -> new BlockFoamWall(Block.Properties.of()
            .mapColor(MapColor.STONE).strength(3, 30).sound(SoundType.STONE).noLootTable()));

    /**
     * Both dynamite variants have identical properties and differ only by registry id. Neither
     * drops loot, and pistons destroy them.
     */
    public static final DeferredBlock<BlockDynamite> DYNAMITE = REGISTRY.register("dynamite", () -> new BlockDynamite(Block.Properties.of()
            .instabreak().sound(SoundType.GRASS).noCollission().noOcclusion().noLootTable().pushReaction(PushReaction.DESTROY)));
    public static final DeferredBlock<BlockDynamite> DYNAMITE_REMOTE = REGISTRY.register("dynamite_remote", () -> new BlockDynamite(Block.Properties.of()
            .instabreak().sound(SoundType.GRASS).noCollission().noOcclusion().noLootTable().pushReaction(PushReaction.DESTROY)));

    /**
     * More machine() registrations, hardness 2.
     */
    public static final DeferredBlock<BlockTileEntity> TELEPORTER = machine("teleporter", () -> Ic2BlockEntities.TELEPORTER.get());
    public static final DeferredBlock<BlockTileEntity> TESLA_COIL = machine("tesla_coil", () -> Ic2BlockEntities.TESLA_COIL.get());
    public static final DeferredBlock<BlockTileEntity> MAGNETIZER = machine("magnetizer", () -> Ic2BlockEntities.MAGNETIZER.get());
    public static final DeferredBlock<BlockTileEntity> ELECTROLYZER = machine("electrolyzer", () -> Ic2BlockEntities.ELECTROLYZER.get());

    /**
     * metal() returns a new builder each call, so chaining noOcclusion here changes only the
     * fence's properties.
     */
    public static final DeferredBlock<BlockPoleFence> IRON_FENCE = REGISTRY.register("iron_fence", () -> new BlockPoleFence(metal(1.5f, 5).noOcclusion()));
    /**
     * The canning and bottling machines use machine(), hardness 2.
     */
    public static final DeferredBlock<BlockTileEntity> CANNER = machine("canner", () -> Ic2BlockEntities.CANNER.get());
    public static final DeferredBlock<BlockTileEntity> SOLID_CANNER = machine("solid_canner", () -> Ic2BlockEntities.SOLID_CANNER.get());
    public static final DeferredBlock<BlockTileEntity> FLUID_BOTTLER = machine("fluid_bottler", () -> Ic2BlockEntities.FLUID_BOTTLER.get());

    public static final DeferredBlock<BlockTileEntity> MINER = machine("miner", () -> Ic2BlockEntities.MINER.get());
    public static final DeferredBlock<BlockTileEntity> PUMP = machine("pump", () -> Ic2BlockEntities.PUMP.get());
    /**
     * The pipe body is non-occluding and has the flag false. The tip has the flag true and keeps
     * occlusion. Both use metal(6, 10).
     */
    public static final DeferredBlock<BlockMiningPipe> MINING_PIPE = REGISTRY.register("mining_pipe", () -> new BlockMiningPipe(metal(6, 10).noOcclusion(), false));
    public static final DeferredBlock<BlockMiningPipe> MINING_PIPE_TIP = REGISTRY.register("mining_pipe_tip", () -> new BlockMiningPipe(metal(6, 10), true));

    /**
     * Basic power generators use generator(), hardness 3.
     */
    public static final DeferredBlock<BlockTileEntity> GENERATOR = generator("generator", () -> Ic2BlockEntities.GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> GEOTHERMAL_GENERATOR = generator("geothermal_generator", () -> Ic2BlockEntities.GEOTHERMAL_GENERATOR.get());
    public static final DeferredBlock<BlockTileEntity> WATER_MILL = generator("water_mill", () -> Ic2BlockEntities.WATER_MILL.get());
    public static final DeferredBlock<BlockTileEntity> WIND_MILL = generator("wind_mill", () -> Ic2BlockEntities.WIND_MILL.get());
    public static final DeferredBlock<BlockTileEntity> SOLAR_PANEL = generator("solar_panel", () -> Ic2BlockEntities.SOLAR_PANEL.get());

    /**
     * electric() registers a BlockElectric with metal(1.5, 10), shared by the storage units and
     * the transformers.
     */
    public static final DeferredBlock<BlockElectric> BATBOX = electric("batbox", () -> Ic2BlockEntities.BATBOX.get());
    public static final DeferredBlock<BlockElectric> CESU = electric("cesu", () -> Ic2BlockEntities.CESU.get());
    public static final DeferredBlock<BlockElectric> MFE = electric("mfe", () -> Ic2BlockEntities.MFE.get());
    public static final DeferredBlock<BlockElectric> MFSU = electric("mfsu", () -> Ic2BlockEntities.MFSU.get());
    public static final DeferredBlock<BlockElectric> LV_TRANSFORMER = electric("lv_transformer", () -> Ic2BlockEntities.LV_TRANSFORMER.get());
    public static final DeferredBlock<BlockElectric> MV_TRANSFORMER = electric("mv_transformer", () -> Ic2BlockEntities.MV_TRANSFORMER.get());
    public static final DeferredBlock<BlockElectric> HV_TRANSFORMER = electric("hv_transformer", () -> Ic2BlockEntities.HV_TRANSFORMER.get());
    public static final DeferredBlock<BlockElectric> EV_TRANSFORMER = electric("ev_transformer", () -> Ic2BlockEntities.EV_TRANSFORMER.get());
    /**
     * chargepad() uses the same 1.5 and 10 strength as electric() but adds noOcclusion and builds
     * a BlockChargepad.
     */
    public static final DeferredBlock<BlockChargepad> CHARGEPAD_BATBOX = chargepad("chargepad_batbox", () -> Ic2BlockEntities.CHARGEPAD_BATBOX.get());
    public static final DeferredBlock<BlockChargepad> CHARGEPAD_CESU = chargepad("chargepad_cesu", () -> Ic2BlockEntities.CHARGEPAD_CESU.get());
    public static final DeferredBlock<BlockChargepad> CHARGEPAD_MFE = chargepad("chargepad_mfe", () -> Ic2BlockEntities.CHARGEPAD_MFE.get());
    public static final DeferredBlock<BlockChargepad> CHARGEPAD_MFSU = chargepad("chargepad_mfsu", () -> Ic2BlockEntities.CHARGEPAD_MFSU.get());

    /**
     * EnumMap keyed by CableType, filled by the static block below. It is declared before that
     * block so it already exists when the loop runs. Iterating the map follows enum declaration
     * order.
     */
    public static final Map<CableType, DeferredBlock<BlockCable>> CABLES = new EnumMap<>(CableType.class);

    static {
        // One block is registered per CableType constant, with its registry id taken from
        // type.id().
        for (CableType type : CableType.values()) {
            // The enhanced-for variable is effectively final, so each supplier captures its own
            // type value. Cables use noOcclusion and dynamicShape, and each BlockCable receives
            // its type.
            CABLES.put(type, REGISTRY.register(type.id(), () -> new BlockCable(Block.Properties.of().mapColor(MapColor.WOOL)
                    .strength(0.2f, 6).sound(SoundType.WOOL).noOcclusion().dynamicShape(), type)));
        }
        // initializes Ic2Fluids at this point, before the blocks below are registered
        Ic2Fluids.ALL.size();
    }

    /**
     * personal() gives hardness -1, which vanilla treats as unbreakable by mining, and resistance
     * 6000000. Only the chest adds noOcclusion and passes true as the last constructor flag. The
     * two vending blocks pass false.
     */
    public static final DeferredBlock<BlockPersonal> PERSONAL_CHEST = REGISTRY.register("personal_chest", () -> new BlockPersonal(personal().noOcclusion(), () -> Ic2BlockEntities.PERSONAL_CHEST.get(), true));
    public static final DeferredBlock<BlockPersonal> TRADE_O_MAT = REGISTRY.register("trade_o_mat", () -> new BlockPersonal(personal(), () -> Ic2BlockEntities.TRADE_O_MAT.get(), false));
    public static final DeferredBlock<BlockPersonal> ENERGY_O_MAT = REGISTRY.register("energy_o_mat", () -> new BlockPersonal(personal(), () -> Ic2BlockEntities.ENERGY_O_MAT.get(), false));
    /**
     * The barrel is wooden with strength(1), which sets hardness and resistance to 1, and it can
     * be set alight by lava.
     */
    public static final DeferredBlock<BlockBarrel> BARREL = REGISTRY.register("barrel", () -> new BlockBarrel(Block.Properties.of()
            .mapColor(MapColor.WOOD).strength(1).sound(SoundType.WOOD).ignitedByLava()));

    /**
     * Stone look and sound, and the correct tool is needed for drops. For example, stone(3, 5)
     * means hardness 3 and blast resistance 5.
     */
    private static Block.Properties stone(float hardness, float resistance) {
        return Block.Properties.of().mapColor(MapColor.STONE).strength(hardness, resistance).requiresCorrectToolForDrops().sound(SoundType.STONE);
    }

    /**
     * Only hardness varies. Resistance is always 3 for every deepslate ore.
     */
    private static Block.Properties deepslate(float hardness) {
        return Block.Properties.of().mapColor(MapColor.DEEPSLATE).strength(hardness, 3).requiresCorrectToolForDrops().sound(SoundType.DEEPSLATE);
    }

    /**
     * BlockBehaviour.Properties is the same type that Block.Properties names, because Block
     * inherits it. Each call returns a fresh builder, so callers can chain extra settings safely.
     */
    private static Block.Properties metal(float hardness, float resistance) {
        return BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(hardness, resistance).requiresCorrectToolForDrops().sound(SoundType.METAL);
    }

    /**
     * The supplier is passed on unresolved, so the block-entity type is fetched only when
     * BlockTileEntity needs it.
     */
    private static DeferredBlock<BlockTileEntity> machine(String name, Supplier<BlockEntityType<? extends TileEntityBlock>> type) {
        return REGISTRY.register(name, () -> new BlockTileEntity(metal(2, 10), type));
    }

    /**
     * Same as machine() except hardness 3.
     */
    private static DeferredBlock<BlockTileEntity> generator(String name, Supplier<BlockEntityType<? extends TileEntityBlock>> type) {
        return REGISTRY.register(name, () -> new BlockTileEntity(metal(3, 10), type));
    }

    /**
     * Builds a non-occluding BlockChargepad with strength 1.5 and 10.
     */
    private static DeferredBlock<BlockChargepad> chargepad(String name, Supplier<BlockEntityType<? extends TileEntityBlock>> type) {
        return REGISTRY.register(name, () -> new BlockChargepad(metal(1.5f, 10).noOcclusion(), type));
    }

    /**
     * Builds a BlockElectric with strength 1.5 and 10. Unlike chargepad(), it keeps occlusion.
     */
    private static DeferredBlock<BlockElectric> electric(String name, Supplier<BlockEntityType<? extends TileEntityBlock>> type) {
        return REGISTRY.register(name, () -> new BlockElectric(metal(1.5f, 10), type));
    }

    /**
     * Hardness -1 makes the block unbreakable by mining, PushReaction.BLOCK stops pistons from
     * moving it, and noLootTable means it drops nothing even if removed by other means.
     */
    private static Block.Properties personal() {
        return Block.Properties.of().mapColor(MapColor.METAL).strength(-1, 6000000).noLootTable().sound(SoundType.METAL).pushReaction(PushReaction.BLOCK);
    }

    private Ic2Blocks() {
    }

}
