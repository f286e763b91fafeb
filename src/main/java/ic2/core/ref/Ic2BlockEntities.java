/*
 * Declares the block entity types of the ic2 namespace and binds each one to the block or blocks
 * that may carry it. Every entry goes into one DeferredRegister, whose factory lambdas run only
 * when the game fires the block entity type registry, so the public fields hold suppliers rather
 * than built types. Most entries go through reg, which pairs a constructor reference with one
 * block supplier. The three cable entries and the last two entries call the register directly so
 * they can pick their block sets themselves. Static fields initialise top to bottom, so REGISTRY
 * must be assigned before any entry uses it.
 */
package ic2.core.ref;

import ic2.core.block.TileEntityBlock;
import ic2.core.block.generator.tileentity.TileEntityGenerator;
import ic2.core.block.generator.tileentity.TileEntityGenerators2;
import ic2.core.block.generator.tileentity.TileEntityGeoGenerator;
import ic2.core.block.generator.tileentity.TileEntitySolarGenerator;
import ic2.core.block.generator.tileentity.TileEntityWaterGenerator;
import ic2.core.block.generator.tileentity.TileEntityWindGenerator;
import ic2.core.block.heatgenerator.TileEntityFluidHeatGenerator;
import ic2.core.block.heatgenerator.TileEntityHeatGenerators;
import ic2.core.block.kineticgenerator.TileEntityKineticGenerators;
import ic2.core.block.kineticgenerator.TileEntitySteamKineticGenerator;
import ic2.core.block.kineticgenerator.TileEntityStirlingKineticGenerator;
import ic2.core.block.machine.tileentity.TileEntityAdvMiner;
import ic2.core.block.machine.tileentity.TileEntityBlastFurnace;
import ic2.core.block.machine.tileentity.TileEntityBlockCutter;
import ic2.core.block.machine.tileentity.TileEntityCanner;
import ic2.core.block.machine.tileentity.TileEntityCentrifuge;
import ic2.core.block.machine.tileentity.TileEntityCompressor;
import ic2.core.block.machine.tileentity.TileEntityCondenser;
import ic2.core.block.machine.tileentity.TileEntityCropHarvester;
import ic2.core.block.machine.tileentity.TileEntityCropmatron;
import ic2.core.block.machine.tileentity.TileEntityElectricFurnace;
import ic2.core.block.machine.tileentity.TileEntityElectrolyzer;
import ic2.core.block.machine.tileentity.TileEntityExtractor;
import ic2.core.block.machine.tileentity.TileEntityFermenter;
import ic2.core.block.machine.tileentity.TileEntityFluidBottler;
import ic2.core.block.machine.tileentity.TileEntityFluidDistributor;
import ic2.core.block.machine.tileentity.TileEntityFluidRegulator;
import ic2.core.block.machine.tileentity.TileEntityInduction;
import ic2.core.block.machine.tileentity.TileEntityIronFurnace;
import ic2.core.block.machine.tileentity.TileEntityItemBuffer;
import ic2.core.block.machine.tileentity.TileEntityLathe;
import ic2.core.block.machine.tileentity.TileEntityLiquidHeatExchanger;
import ic2.core.block.machine.tileentity.TileEntityMacerator;
import ic2.core.block.machine.tileentity.TileEntityMagnetizer;
import ic2.core.block.machine.tileentity.TileEntityMatter;
import ic2.core.block.machine.tileentity.TileEntityMetalFormer;
import ic2.core.block.machine.tileentity.TileEntityMiner;
import ic2.core.block.machine.tileentity.TileEntityNuke;
import ic2.core.block.machine.tileentity.TileEntityOreWashing;
import ic2.core.block.machine.tileentity.TileEntityPatternStorage;
import ic2.core.block.machine.tileentity.TileEntityPump;
import ic2.core.block.machine.tileentity.TileEntityRecycler;
import ic2.core.block.machine.tileentity.TileEntityReplicator;
import ic2.core.block.machine.tileentity.TileEntityScanner;
import ic2.core.block.machine.tileentity.TileEntitySolarDistiller;
import ic2.core.block.machine.tileentity.TileEntitySolidCanner;
import ic2.core.block.machine.tileentity.TileEntitySortingMachine;
import ic2.core.block.machine.tileentity.TileEntitySteamGenerator;
import ic2.core.block.machine.tileentity.TileEntityTeleporter;
import ic2.core.block.machine.tileentity.TileEntityTerra;
import ic2.core.block.machine.tileentity.TileEntityTesla;
import ic2.core.block.misc.TileEntityBarrel;
import ic2.core.block.misc.TileEntityWall;
import ic2.core.block.personal.TileEntityEnergyOMat;
import ic2.core.block.personal.TileEntityPersonalChest;
import ic2.core.block.personal.TileEntityTradeOMat;
import ic2.core.block.reactor.TileEntityNuclearReactor;
import ic2.core.block.reactor.TileEntityReactorChamber;
import ic2.core.block.reactor.TileEntityReactorPort;
import ic2.core.block.wiring.CableType;
import ic2.core.block.wiring.TileEntityCable;
import ic2.core.block.wiring.TileEntityCableDetector;
import ic2.core.block.wiring.TileEntityCableSplitter;
import ic2.core.block.wiring.TileEntityChargepad;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.block.wiring.TileEntityLuminator;
import ic2.core.block.wiring.TileEntityTransformer;
import ic2.core.crop.TileEntityCrop;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * A static holder with no instances. The first access to any field initialises the class, which
 * runs every register call below exactly once. Because DeferredRegister refuses new entries once
 * its registry event has fired, the class has to be loaded before that point.
 */
public final class Ic2BlockEntities {
    /**
     * The namespace "ic2" prefixes each name below, so "macerator" becomes the id ic2:macerator,
     * and that id is written into saved block entity data. Renaming an entry stops already placed
     * blocks of that kind from finding their type on load. The register only stores factories
     * until it is attached to the mod event bus and its registry event runs. It must stay the
     * first field, because a later position would leave it null while the entries above it call
     * register.
     */
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "ic2");
    /**
     * This is a typical reg entry. The constructor reference is stored, not called. The game
     * invokes it with a block position and block state each time it creates such a block entity.
     * Ic2Blocks.IRON_FURNACE is read only when the type is built, not while this class
     * initialises.
     */
    public static final Supplier<BlockEntityType<TileEntityIronFurnace>> IRON_FURNACE = reg("iron_furnace", TileEntityIronFurnace::new, Ic2Blocks.IRON_FURNACE);
    public static final Supplier<BlockEntityType<TileEntityElectricFurnace>> ELECTRIC_FURNACE = reg("electric_furnace", TileEntityElectricFurnace::new, Ic2Blocks.ELECTRIC_FURNACE);
    public static final Supplier<BlockEntityType<TileEntityMacerator>> MACERATOR = reg("macerator", TileEntityMacerator::new, Ic2Blocks.MACERATOR);
    public static final Supplier<BlockEntityType<TileEntityExtractor>> EXTRACTOR = reg("extractor", TileEntityExtractor::new, Ic2Blocks.EXTRACTOR);
    public static final Supplier<BlockEntityType<TileEntityCompressor>> COMPRESSOR = reg("compressor", TileEntityCompressor::new, Ic2Blocks.COMPRESSOR);
    public static final Supplier<BlockEntityType<TileEntityRecycler>> RECYCLER = reg("recycler", TileEntityRecycler::new, Ic2Blocks.RECYCLER);
    /**
     * The registry name, not the class name, decides the saved id. TileEntityInduction is
     * therefore stored as ic2:induction_furnace, and moving or renaming the Java class leaves
     * saved data untouched.
     */
    public static final Supplier<BlockEntityType<TileEntityInduction>> INDUCTION_FURNACE = reg("induction_furnace", TileEntityInduction::new, Ic2Blocks.INDUCTION_FURNACE);
    public static final Supplier<BlockEntityType<TileEntityMetalFormer>> METAL_FORMER = reg("metal_former", TileEntityMetalFormer::new, Ic2Blocks.METAL_FORMER);
    public static final Supplier<BlockEntityType<TileEntityOreWashing>> ORE_WASHING_PLANT = reg("ore_washing_plant", TileEntityOreWashing::new, Ic2Blocks.ORE_WASHING_PLANT);
    public static final Supplier<BlockEntityType<TileEntityCentrifuge>> THERMAL_CENTRIFUGE = reg("thermal_centrifuge", TileEntityCentrifuge::new, Ic2Blocks.THERMAL_CENTRIFUGE);
    public static final Supplier<BlockEntityType<TileEntityBlockCutter>> BLOCK_CUTTER = reg("block_cutter", TileEntityBlockCutter::new, Ic2Blocks.BLOCK_CUTTER);
    public static final Supplier<BlockEntityType<TileEntityBlastFurnace>> BLAST_FURNACE = reg("blast_furnace", TileEntityBlastFurnace::new, Ic2Blocks.BLAST_FURNACE);
    /**
     * Solid, RT and Electric are nested classes of one outer class, yet each needs its own type
     * and name. A type's factory creates exactly one class, so variants cannot share a type.
     */
    public static final Supplier<BlockEntityType<TileEntityHeatGenerators.Solid>> SOLID_HEAT_GENERATOR = reg("solid_heat_generator", TileEntityHeatGenerators.Solid::new, Ic2Blocks.SOLID_HEAT_GENERATOR);
    public static final Supplier<BlockEntityType<TileEntityHeatGenerators.RT>> RT_HEAT_GENERATOR = reg("rt_heat_generator", TileEntityHeatGenerators.RT::new, Ic2Blocks.RT_HEAT_GENERATOR);
    public static final Supplier<BlockEntityType<TileEntityHeatGenerators.Electric>> ELECTRIC_HEAT_GENERATOR = reg("electric_heat_generator", TileEntityHeatGenerators.Electric::new, Ic2Blocks.ELECTRIC_HEAT_GENERATOR);
    /**
     * The same pattern holds for the nested variants of TileEntityGenerators2. Each gets a
     * separate type bound to its own block, so a variant's block entity is only valid on that
     * variant's block.
     */
    public static final Supplier<BlockEntityType<TileEntityGenerators2.RTG>> RT_GENERATOR = reg("rt_generator", TileEntityGenerators2.RTG::new, Ic2Blocks.RT_GENERATOR);
    public static final Supplier<BlockEntityType<TileEntityGenerators2.Semifluid>> SEMIFLUID_GENERATOR = reg("semifluid_generator", TileEntityGenerators2.Semifluid::new, Ic2Blocks.SEMIFLUID_GENERATOR);
    public static final Supplier<BlockEntityType<TileEntityGenerators2.Stirling>> STIRLING_GENERATOR = reg("stirling_generator", TileEntityGenerators2.Stirling::new, Ic2Blocks.STIRLING_GENERATOR);
    public static final Supplier<BlockEntityType<TileEntityGenerators2.Kinetic>> KINETIC_GENERATOR = reg("kinetic_generator", TileEntityGenerators2.Kinetic::new, Ic2Blocks.KINETIC_GENERATOR);
    /**
     * These four kinetic variants follow the same one-class-per-type rule. The Electric here is
     * TileEntityKineticGenerators.Electric, a different class from
     * TileEntityHeatGenerators.Electric above. The type argument and the method reference must
     * name the same outer class, or the field fails to compile.
     */
    public static final Supplier<BlockEntityType<TileEntityKineticGenerators.Wind>> WIND_KINETIC_GENERATOR = reg("wind_kinetic_generator", TileEntityKineticGenerators.Wind::new, Ic2Blocks.WIND_KINETIC_GENERATOR);
    public static final Supplier<BlockEntityType<TileEntityKineticGenerators.Water>> WATER_KINETIC_GENERATOR = reg("water_kinetic_generator", TileEntityKineticGenerators.Water::new, Ic2Blocks.WATER_KINETIC_GENERATOR);
    public static final Supplier<BlockEntityType<TileEntityKineticGenerators.Electric>> ELECTRIC_KINETIC_GENERATOR = reg("electric_kinetic_generator", TileEntityKineticGenerators.Electric::new, Ic2Blocks.ELECTRIC_KINETIC_GENERATOR);
    public static final Supplier<BlockEntityType<TileEntityKineticGenerators.Manual>> MANUAL_KINETIC_GENERATOR = reg("manual_kinetic_generator", TileEntityKineticGenerators.Manual::new, Ic2Blocks.MANUAL_KINETIC_GENERATOR);
    /**
     * TileEntityMatter is saved under ic2:mass_fabricator. The string passed to reg is what
     * appears in world data, so the field name and the class name can change freely while this
     * string must not.
     */
    public static final Supplier<BlockEntityType<TileEntityMatter>> MASS_FABRICATOR = reg("mass_fabricator", TileEntityMatter::new, Ic2Blocks.MASS_FABRICATOR);
    /**
     * The reactor and each of its attached blocks get separate types, each valid only on its
     * single block. A block entity of one of these types is therefore only accepted where its own
     * block stands.
     */
    public static final Supplier<BlockEntityType<TileEntityNuclearReactor>> NUCLEAR_REACTOR = reg("nuclear_reactor", TileEntityNuclearReactor::new, Ic2Blocks.NUCLEAR_REACTOR);
    public static final Supplier<BlockEntityType<TileEntityReactorChamber>> REACTOR_CHAMBER = reg("reactor_chamber", TileEntityReactorChamber::new, Ic2Blocks.REACTOR_CHAMBER);
    /**
     * AccessHatch, RedstonePort and FluidPort are nested in TileEntityReactorPort, but each needs
     * its own id and its own block. Adding another port kind needs another entry like these.
     */
    public static final Supplier<BlockEntityType<TileEntityReactorPort.AccessHatch>> REACTOR_ACCESS_HATCH = reg("reactor_access_hatch", TileEntityReactorPort.AccessHatch::new, Ic2Blocks.REACTOR_ACCESS_HATCH);
    public static final Supplier<BlockEntityType<TileEntityReactorPort.RedstonePort>> REACTOR_REDSTONE_PORT = reg("reactor_redstone_port", TileEntityReactorPort.RedstonePort::new, Ic2Blocks.REACTOR_REDSTONE_PORT);
    public static final Supplier<BlockEntityType<TileEntityReactorPort.FluidPort>> REACTOR_FLUID_PORT = reg("reactor_fluid_port", TileEntityReactorPort.FluidPort::new, Ic2Blocks.REACTOR_FLUID_PORT);
    public static final Supplier<BlockEntityType<TileEntityTerra>> TERRAFORMER = reg("terraformer", TileEntityTerra::new, Ic2Blocks.TERRAFORMER);
    public static final Supplier<BlockEntityType<TileEntityScanner>> SCANNER = reg("scanner", TileEntityScanner::new, Ic2Blocks.SCANNER);
    public static final Supplier<BlockEntityType<TileEntityReplicator>> REPLICATOR = reg("replicator", TileEntityReplicator::new, Ic2Blocks.REPLICATOR);
    public static final Supplier<BlockEntityType<TileEntityPatternStorage>> PATTERN_STORAGE = reg("pattern_storage", TileEntityPatternStorage::new, Ic2Blocks.PATTERN_STORAGE);
    public static final Supplier<BlockEntityType<TileEntityTeleporter>> TELEPORTER = reg("teleporter", TileEntityTeleporter::new, Ic2Blocks.TELEPORTER);
    public static final Supplier<BlockEntityType<TileEntityTesla>> TESLA_COIL = reg("tesla_coil", TileEntityTesla::new, Ic2Blocks.TESLA_COIL);
    public static final Supplier<BlockEntityType<TileEntityMagnetizer>> MAGNETIZER = reg("magnetizer", TileEntityMagnetizer::new, Ic2Blocks.MAGNETIZER);
    public static final Supplier<BlockEntityType<TileEntityElectrolyzer>> ELECTROLYZER = reg("electrolyzer", TileEntityElectrolyzer::new, Ic2Blocks.ELECTROLYZER);
    public static final Supplier<BlockEntityType<TileEntityCanner>> CANNER = reg("canner", TileEntityCanner::new, Ic2Blocks.CANNER);
    public static final Supplier<BlockEntityType<TileEntitySolidCanner>> SOLID_CANNER = reg("solid_canner", TileEntitySolidCanner::new, Ic2Blocks.SOLID_CANNER);
    public static final Supplier<BlockEntityType<TileEntityFluidBottler>> FLUID_BOTTLER = reg("fluid_bottler", TileEntityFluidBottler::new, Ic2Blocks.FLUID_BOTTLER);
    public static final Supplier<BlockEntityType<TileEntityMiner>> MINER = reg("miner", TileEntityMiner::new, Ic2Blocks.MINER);
    public static final Supplier<BlockEntityType<TileEntityPump>> PUMP = reg("pump", TileEntityPump::new, Ic2Blocks.PUMP);
    /**
     * The generator entries from here on use plain top-level classes, so the factory is the
     * class's own constructor. That constructor must take the position and state arguments that
     * BlockEntitySupplier expects.
     */
    public static final Supplier<BlockEntityType<TileEntityGenerator>> GENERATOR = reg("generator", TileEntityGenerator::new, Ic2Blocks.GENERATOR);
    public static final Supplier<BlockEntityType<TileEntityGeoGenerator>> GEOTHERMAL_GENERATOR = reg("geothermal_generator", TileEntityGeoGenerator::new, Ic2Blocks.GEOTHERMAL_GENERATOR);
    public static final Supplier<BlockEntityType<TileEntityWaterGenerator>> WATER_MILL = reg("water_mill", TileEntityWaterGenerator::new, Ic2Blocks.WATER_MILL);
    public static final Supplier<BlockEntityType<TileEntityWindGenerator>> WIND_MILL = reg("wind_mill", TileEntityWindGenerator::new, Ic2Blocks.WIND_MILL);
    public static final Supplier<BlockEntityType<TileEntitySolarGenerator>> SOLAR_PANEL = reg("solar_panel", TileEntitySolarGenerator::new, Ic2Blocks.SOLAR_PANEL);
    /**
     * The four storage tiers are separate nested classes with separate types. Adding a tier means
     * adding both a block in Ic2Blocks and a matching entry here.
     */
    public static final Supplier<BlockEntityType<TileEntityElectricBlock.BatBox>> BATBOX = reg("batbox", TileEntityElectricBlock.BatBox::new, Ic2Blocks.BATBOX);
    public static final Supplier<BlockEntityType<TileEntityElectricBlock.CESU>> CESU = reg("cesu", TileEntityElectricBlock.CESU::new, Ic2Blocks.CESU);
    public static final Supplier<BlockEntityType<TileEntityElectricBlock.MFE>> MFE = reg("mfe", TileEntityElectricBlock.MFE::new, Ic2Blocks.MFE);
    public static final Supplier<BlockEntityType<TileEntityElectricBlock.MFSU>> MFSU = reg("mfsu", TileEntityElectricBlock.MFSU::new, Ic2Blocks.MFSU);
    /**
     * The transformer tiers LV to EV each pair one nested class with one block of the same tier
     * name. Mixing them up would compile, but the wrong class would then be created for that
     * block.
     */
    public static final Supplier<BlockEntityType<TileEntityTransformer.LV>> LV_TRANSFORMER = reg("lv_transformer", TileEntityTransformer.LV::new, Ic2Blocks.LV_TRANSFORMER);
    public static final Supplier<BlockEntityType<TileEntityTransformer.MV>> MV_TRANSFORMER = reg("mv_transformer", TileEntityTransformer.MV::new, Ic2Blocks.MV_TRANSFORMER);
    public static final Supplier<BlockEntityType<TileEntityTransformer.HV>> HV_TRANSFORMER = reg("hv_transformer", TileEntityTransformer.HV::new, Ic2Blocks.HV_TRANSFORMER);
    public static final Supplier<BlockEntityType<TileEntityTransformer.EV>> EV_TRANSFORMER = reg("ev_transformer", TileEntityTransformer.EV::new, Ic2Blocks.EV_TRANSFORMER);
    /**
     * TileEntityChargepad.BatBox and TileEntityElectricBlock.BatBox share a simple name but are
     * different classes. The outer class in each type argument decides which one the field holds.
     */
    public static final Supplier<BlockEntityType<TileEntityChargepad.BatBox>> CHARGEPAD_BATBOX = reg("chargepad_batbox", TileEntityChargepad.BatBox::new, Ic2Blocks.CHARGEPAD_BATBOX);
    public static final Supplier<BlockEntityType<TileEntityChargepad.CESU>> CHARGEPAD_CESU = reg("chargepad_cesu", TileEntityChargepad.CESU::new, Ic2Blocks.CHARGEPAD_CESU);
    public static final Supplier<BlockEntityType<TileEntityChargepad.MFE>> CHARGEPAD_MFE = reg("chargepad_mfe", TileEntityChargepad.MFE::new, Ic2Blocks.CHARGEPAD_MFE);
    public static final Supplier<BlockEntityType<TileEntityChargepad.MFSU>> CHARGEPAD_MFSU = reg("chargepad_mfsu", TileEntityChargepad.MFSU::new, Ic2Blocks.CHARGEPAD_MFSU);
    // detector and splitter cables get their own block entity types below
    public static final Supplier<BlockEntityType<TileEntityCable>> CABLE = REGISTRY.register("cable", () -> BlockEntityType.Builder
            .of(TileEntityCable::new, Ic2Blocks.CABLES.values().stream().map(d -> d.get()).filter(b -> b.type != CableType.detector && b.type != CableType.splitter).toArray(Block[]::new)).build(null)
    );
    /**
     * The lookup by CableType.detector runs inside the lambda, so it happens at registration, not
     * at class load. CABLES must hold an entry for that key, otherwise the chained get() fails
     * when the registry builds this type.
     */
    public static final Supplier<BlockEntityType<TileEntityCableDetector>> DETECTOR_CABLE = REGISTRY.register("detector_cable", () -> BlockEntityType.Builder
            .of(TileEntityCableDetector::new, Ic2Blocks.CABLES.get(CableType.detector).get()).build(null)
    );
    /**
     * This mirrors the detector entry. Together with the filter on CABLE, each cable block lands
     * in exactly one of the three types, as long as each block's type field matches its key in
     * CABLES. For example, with copper, detector and splitter blocks, CABLE takes copper only and
     * each special cable gets its own type.
     */
    public static final Supplier<BlockEntityType<TileEntityCableSplitter>> SPLITTER_CABLE = REGISTRY.register("splitter_cable", () -> BlockEntityType.Builder
            .of(TileEntityCableSplitter::new, Ic2Blocks.CABLES.get(CableType.splitter).get()).build(null)
    );
    /**
     * The entries return to the single-block reg pattern. The order of fields decides the order of
     * register calls, but entries are looked up by name, so reordering them changes no saved id.
     */
    public static final Supplier<BlockEntityType<TileEntitySortingMachine>> SORTING_MACHINE = reg("sorting_machine", TileEntitySortingMachine::new, Ic2Blocks.SORTING_MACHINE);
    public static final Supplier<BlockEntityType<TileEntityItemBuffer>> ITEM_BUFFER = reg("item_buffer", TileEntityItemBuffer::new, Ic2Blocks.ITEM_BUFFER);
    public static final Supplier<BlockEntityType<TileEntityCropmatron>> CROPMATRON = reg("cropmatron", TileEntityCropmatron::new, Ic2Blocks.CROPMATRON);
    public static final Supplier<BlockEntityType<TileEntityCropHarvester>> CROP_HARVESTER = reg("crop_harvester", TileEntityCropHarvester::new, Ic2Blocks.CROP_HARVESTER);
    /**
     * The crop block entity is registered like a machine, through reg with its one block.
     * TileEntityCrop therefore has to satisfy reg's bound on TileEntityBlock, or this line does
     * not compile.
     */
    public static final Supplier<BlockEntityType<TileEntityCrop>> CROP = reg("crop", TileEntityCrop::new, Ic2Blocks.CROP);
    public static final Supplier<BlockEntityType<TileEntityFluidDistributor>> FLUID_DISTRIBUTOR = reg("fluid_distributor", TileEntityFluidDistributor::new, Ic2Blocks.FLUID_DISTRIBUTOR);
    public static final Supplier<BlockEntityType<TileEntityFluidRegulator>> FLUID_REGULATOR = reg("fluid_regulator", TileEntityFluidRegulator::new, Ic2Blocks.FLUID_REGULATOR);
    public static final Supplier<BlockEntityType<TileEntityCondenser>> CONDENSER = reg("condenser", TileEntityCondenser::new, Ic2Blocks.CONDENSER);
    public static final Supplier<BlockEntityType<TileEntitySolarDistiller>> SOLAR_DISTILLER = reg("solar_distiller", TileEntitySolarDistiller::new, Ic2Blocks.SOLAR_DISTILLER);
    public static final Supplier<BlockEntityType<TileEntityFluidHeatGenerator>> FLUID_HEAT_GENERATOR = reg("fluid_heat_generator", TileEntityFluidHeatGenerator::new, Ic2Blocks.FLUID_HEAT_GENERATOR);
    public static final Supplier<BlockEntityType<TileEntityLiquidHeatExchanger>> LIQUID_HEAT_EXCHANGER = reg("liquid_heat_exchanger", TileEntityLiquidHeatExchanger::new, Ic2Blocks.LIQUID_HEAT_EXCHANGER);
    public static final Supplier<BlockEntityType<TileEntityFermenter>> FERMENTER = reg("fermenter", TileEntityFermenter::new, Ic2Blocks.FERMENTER);
    public static final Supplier<BlockEntityType<TileEntitySteamGenerator>> STEAM_GENERATOR = reg("steam_generator", TileEntitySteamGenerator::new, Ic2Blocks.STEAM_GENERATOR);
    /**
     * The luminator, nuke, miner and lathe each have their own type. Their classes come from
     * different packages but need the same kind of two-argument constructor.
     */
    public static final Supplier<BlockEntityType<TileEntityLuminator>> LUMINATOR = reg("luminator", TileEntityLuminator::new, Ic2Blocks.LUMINATOR);
    public static final Supplier<BlockEntityType<TileEntityNuke>> NUKE = reg("nuke", TileEntityNuke::new, Ic2Blocks.NUKE);
    public static final Supplier<BlockEntityType<TileEntityAdvMiner>> ADV_MINER = reg("adv_miner", TileEntityAdvMiner::new, Ic2Blocks.ADV_MINER);
    public static final Supplier<BlockEntityType<TileEntityLathe>> LATHE = reg("lathe", TileEntityLathe::new, Ic2Blocks.LATHE);
    public static final Supplier<BlockEntityType<TileEntityStirlingKineticGenerator>> STIRLING_KINETIC_GENERATOR = reg("stirling_kinetic_generator", TileEntityStirlingKineticGenerator::new, Ic2Blocks.STIRLING_KINETIC_GENERATOR);
    public static final Supplier<BlockEntityType<TileEntitySteamKineticGenerator>> STEAM_KINETIC_GENERATOR = reg("steam_kinetic_generator", TileEntitySteamKineticGenerator::new, Ic2Blocks.STEAM_KINETIC_GENERATOR);
    /**
     * The personal chest and the two vending blocks each get a separate type tied to their own
     * block. The block supplier is resolved only inside the factory lambda.
     */
    public static final Supplier<BlockEntityType<TileEntityPersonalChest>> PERSONAL_CHEST = reg("personal_chest", TileEntityPersonalChest::new, Ic2Blocks.PERSONAL_CHEST);
    public static final Supplier<BlockEntityType<TileEntityTradeOMat>> TRADE_O_MAT = reg("trade_o_mat", TileEntityTradeOMat::new, Ic2Blocks.TRADE_O_MAT);
    public static final Supplier<BlockEntityType<TileEntityEnergyOMat>> ENERGY_O_MAT = reg("energy_o_mat", TileEntityEnergyOMat::new, Ic2Blocks.ENERGY_O_MAT);
    /**
     * This entry is written out without reg. That builds the same single-block type but skips
     * reg's requirement that the class extend TileEntityBlock. Its registry name foam_wall differs
     * from the block field CONSTRUCTION_FOAM_WALL.
     */
    public static final Supplier<BlockEntityType<TileEntityWall>> FOAM_WALL = REGISTRY.register("foam_wall", () -> BlockEntityType.Builder.of(TileEntityWall::new, Ic2Blocks.CONSTRUCTION_FOAM_WALL.get()).build(null));
    /**
     * This is registered directly in the same way as the foam wall. The block supplier is called
     * inside the lambda, so Ic2Blocks.BARREL must already be registered when this type is built.
     */
    public static final Supplier<BlockEntityType<TileEntityBarrel>> BARREL = REGISTRY.register("barrel", () -> BlockEntityType.Builder.of(TileEntityBarrel::new, Ic2Blocks.BARREL.get()).build(null));

    /**
     * Builds a type valid for a single block. T extends TileEntityBlock limits which classes can
     * use this helper, and BlockEntitySupplier<T> is the position-and-state factory the game calls
     * to create instances. The block is passed as a supplier, not a Block, so nothing is read from
     * Ic2Blocks while this class initialises.
     */
    private static <T extends TileEntityBlock> Supplier<BlockEntityType<T>> reg(String name, BlockEntityType.BlockEntitySupplier<T> factory, Supplier<? extends Block> block) {
        // block.get() runs only inside the lambda, at registry time. Calling it eagerly at class
        // load would hit a block holder not yet bound. build(null) supplies no data fixer type.
        // The returned supplier yields the built type only after registration, and asking it
        // earlier throws.
        return REGISTRY.register(name, () -> BlockEntityType.Builder.of(factory, block.get()).build(null));
    }

    /**
     * The private constructor blocks instantiation, so the class is used only through its static
     * fields.
     */
    private Ic2BlockEntities() {}
}
