/*
 * Registers the mod's items on one deferred item register, in class-initialization order. A static
 * block first reads a bundled text resource of plain item names, registering each as a simple item
 * recorded in SIMPLE. It then adds a BlockItem for each entry of Ic2Blocks.REGISTRY except fluid
 * blocks and names that receive a bespoke item further down. The static fields that follow
 * register bespoke items with fixed constructor arguments, partly through the rod, armor and
 * upgrade helpers and through loops over dye colours, terraformer kinds and fluids. The has and
 * get lookups resolve items by path string, checking SIMPLE before the global item registry.
 * Ic2Blocks.REGISTRY must already hold its entries when this class initializes, because the block
 * loop reads them at that point.
 */
package ic2.core.ref;

import ic2.core.IC2;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.item.ItemBarrel;
import ic2.core.item.ItemBattery;
import ic2.core.item.ItemBatteryChargeHotbar;
import ic2.core.item.ItemBatterySU;
import ic2.core.item.ItemBooze;
import ic2.core.item.ItemContainmentbox;
import ic2.core.item.ItemCropAnalyzer;
import ic2.core.item.ItemCropSeed;
import ic2.core.item.ItemCrystalMemory;
import ic2.core.item.ItemDynamite;
import ic2.core.item.ItemFertilizer;
import ic2.core.item.ItemMug;
import ic2.core.item.ItemMugCoffee;
import ic2.core.item.ItemScrapbox;
import ic2.core.item.ItemTerraWart;
import ic2.core.item.ItemTinCan;
import ic2.core.item.ItemToolbox;
import ic2.core.item.ItemUpgradeKit;
import ic2.core.item.ItemUpgradeModule;
import ic2.core.item.ItemWeedingTrowel;
import ic2.core.item.armor.ItemArmorBatpack;
import ic2.core.item.armor.ItemArmorFluidTank;
import ic2.core.item.armor.ItemArmorIC2;
import ic2.core.item.armor.ItemArmorJetpack;
import ic2.core.item.armor.ItemArmorJetpackElectric;
import ic2.core.item.armor.ItemArmorNanoSuit;
import ic2.core.item.armor.ItemArmorQuantumSuit;
import ic2.core.item.armor.ItemArmorUtility;
import ic2.core.item.boat.ItemIC2Boat;
import ic2.core.item.reactor.ItemReactorCondensator;
import ic2.core.item.reactor.ItemReactorHeatStorage;
import ic2.core.item.reactor.ItemReactorHeatSwitch;
import ic2.core.item.reactor.ItemReactorLithiumCell;
import ic2.core.item.reactor.ItemReactorPlating;
import ic2.core.item.reactor.ItemReactorReflector;
import ic2.core.item.reactor.ItemReactorUranium;
import ic2.core.item.reactor.ItemReactorVent;
import ic2.core.item.reactor.ItemReactorVentSpread;
import ic2.core.item.resources.ItemBlockCuttingBlade;
import ic2.core.item.resources.ItemCell;
import ic2.core.item.resources.ItemFluidCell;
import ic2.core.item.resources.ItemLatheDefault;
import ic2.core.item.resources.ItemWindRotor;
import ic2.core.item.tfbp.ItemTFBP;
import ic2.core.item.tool.ItemCraftingTool;
import ic2.core.item.tool.ItemDrill;
import ic2.core.item.tool.ItemElectricTool;
import ic2.core.item.tool.ItemElectricToolChainsaw;
import ic2.core.item.tool.ItemElectricToolSimple;
import ic2.core.item.tool.ItemFrequencyTransmitter;
import ic2.core.item.tool.ItemLathingTool;
import ic2.core.item.tool.ItemNanoSaber;
import ic2.core.item.tool.ItemObscurator;
import ic2.core.item.tool.ItemRemote;
import ic2.core.item.tool.ItemScanner;
import ic2.core.item.tool.ItemSprayer;
import ic2.core.item.tool.ItemToolCutter;
import ic2.core.item.tool.ItemToolMeter;
import ic2.core.item.tool.ItemToolMiningLaser;
import ic2.core.item.tool.ItemToolPainter;
import ic2.core.item.tool.ItemToolWrench;
import ic2.core.item.tool.ItemToolWrenchElectric;
import ic2.core.item.tool.ItemTreetap;
import ic2.core.item.tool.ItemWindmeter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.common.SimpleTier;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** All standalone items. Most IC2 items are simple; a few are bespoke. */
public final class Ic2Items {

   /**
    * Every item in this class goes through this single register, so each path used below must be
    * unique across the resource file, the block loop and the explicit fields; DeferredRegister
    * rejects a second registration under an existing name. It is declared first because static
    * fields and blocks run in textual order and all of them use it.
    */
   public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("ic2");

   /**
    * Only names read from the resource file end up here, and LinkedHashMap keeps them in file
    * order. Items registered with registerSimpleItem in fields further down (raw_tin, raw_lead,
    * mining_pipe) are not in this map, so get finds them through the registry fallback instead.
    */
   public static final Map<String, DeferredItem<Item>> SIMPLE = new LinkedHashMap<>();

   static {
      // The absolute classpath path is resolved against the jar root. A missing resource yields
      // null, which skips the whole read, so no simple items are registered and no error is
      // raised.
      try (InputStream in = Ic2Items.class.getResourceAsStream("/ic2/content/simple_items.txt")) {
         if (in != null) {
            // Both the stream and the reader are closed by their try-with-resources blocks, the
            // reader first, even if registration throws part way through.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
               String line;
               while ((line = reader.readLine()) != null) {
                  // Trimming means surrounding whitespace and trailing carriage returns never
                  // become part of an item id, and a line of only spaces becomes empty and is
                  // skipped below.
                  line = line.trim();
                  // terra_wart and fertilizer are registered with their own classes in the
                  // agriculture section below. Registering them here too would duplicate the name
                  // on the shared register.
                  if (line.isEmpty() || line.equals("terra_wart") || line.equals("fertilizer")) continue; // have custom classes
                  // The map value is the deferred handle, not the item itself. The Item instance
                  // exists only after the register has fired.
                  SIMPLE.put(line, REGISTRY.registerSimpleItem(line));
               }
            }
         }
      } catch (IOException e) {
         // Wrapping the checked exception lets it escape a static initializer. The class then
         // fails to initialize with ExceptionInInitializerError, and later access to Ic2Items
         // throws NoClassDefFoundError.
         throw new RuntimeException(e);
      }

      // BlockItems for every registered block except fluids and the blocks listed here.
      var skipped = new HashSet<String>();
      // Fluid blocks share their path with the fluid name, so listing every fluid name here keeps
      // those blocks from receiving a BlockItem.
      for (var f : Ic2Fluids.ALL) skipped.add(f.name);
      // dynamite, dynamite_remote, reinforced_door, barrel and mining_pipe get dedicated items
      // further down under the same path, so a BlockItem here would collide with them.
      // mining_pipe_tip, resin_sheet and foam_wall get no item anywhere in this class.
      skipped.add("mining_pipe");
      skipped.add("mining_pipe_tip");
      skipped.add("resin_sheet");
      skipped.add("foam_wall");
      skipped.add("dynamite");
      skipped.add("dynamite_remote");
      skipped.add("reinforced_door");
      skipped.add("barrel");
      for (var block : Ic2Blocks.REGISTRY.getEntries()) {
         // Matching is on the path only, so a block path equal to any skipped name is excluded
         // whatever its namespace.
         if (skipped.contains(block.getId().getPath())) continue;
         // The item id is the block's own path, so item and block ids line up one to one. The
         // supplier calls block.get() only when the item register fires, which must come after
         // blocks are registered. personal_chest is the only block item given UNCOMMON rarity.
         REGISTRY.register(block.getId().getPath(),
            () -> new BlockItem(block.get(),
               block.getId().getPath().equals("personal_chest")
                  ? new Item.Properties().rarity(Rarity.UNCOMMON)
                  : new Item.Properties()));
      }
   }

   // --- misc items & boats ---
   public static final DeferredItem<ItemContainmentbox> CONTAINMENT_BOX = REGISTRY.register("containment_box", () -> new ItemContainmentbox(new Item.Properties()));
   /**
    * Declared after the static block, so these registrations come after the simple items and block
    * items in the register's order.
    */
   public static final DeferredItem<ItemObscurator> OBSCURATOR = REGISTRY.register("obscurator", () -> new ItemObscurator(new Item.Properties()));
   public static final DeferredItem<ItemUpgradeKit> MFSU_UPGRADE_KIT = REGISTRY.register("mfsu_upgrade_kit", () -> new ItemUpgradeKit(new Item.Properties()));
   /**
    * Each boat item is tied to an entity type from Ic2Entities; the handle is passed unresolved
    * and read by ItemIC2Boat.
    */
   public static final DeferredItem<ItemIC2Boat> CARBON_BOAT = REGISTRY.register("carbon_boat", () -> new ItemIC2Boat(new Item.Properties(), Ic2Entities.CARBON_BOAT));
   public static final DeferredItem<ItemIC2Boat> RUBBER_BOAT = REGISTRY.register("rubber_boat", () -> new ItemIC2Boat(new Item.Properties(), Ic2Entities.RUBBER_BOAT));
   /**
    * The broken rubber boat passes null where the other boats pass an entity type from
    * Ic2Entities.
    */
   public static final DeferredItem<ItemIC2Boat> BROKEN_RUBBER_BOAT = REGISTRY.register("broken_rubber_boat", () -> new ItemIC2Boat(new Item.Properties(), null));
   public static final DeferredItem<ItemIC2Boat> ELECTRIC_BOAT = REGISTRY.register("electric_boat", () -> new ItemIC2Boat(new Item.Properties(), Ic2Entities.ELECTRIC_BOAT));

   // --- raw resources & food ---
   public static final DeferredItem<Item> RAW_TIN = REGISTRY.registerSimpleItem("raw_tin");
   /**
    * A plain Item created by registerSimpleItem, reachable only through this field or the registry
    * fallback in get, not through SIMPLE.
    */
   public static final DeferredItem<Item> RAW_LEAD = REGISTRY.registerSimpleItem("raw_lead");
   public static final DeferredItem<ItemMug> EMPTY_MUG = REGISTRY.register("empty_mug", () -> new ItemMug(new Item.Properties()));
   /**
    * The three coffee mugs share one class and differ only in the integer argument: 0 for cold, 1
    * for dark and 2 for coffee.
    */
   public static final DeferredItem<ItemMugCoffee> COLD_COFFEE = REGISTRY.register("cold_coffee", () -> new ItemMugCoffee(new Item.Properties(), 0));
   public static final DeferredItem<ItemMugCoffee> DARK_COFFEE = REGISTRY.register("dark_coffee", () -> new ItemMugCoffee(new Item.Properties(), 1));
   public static final DeferredItem<ItemMugCoffee> COFFEE = REGISTRY.register("coffee", () -> new ItemMugCoffee(new Item.Properties(), 2));
   public static final DeferredItem<ItemBooze> BOOZE_MUG = REGISTRY.register("booze_mug", () -> new ItemBooze(new Item.Properties()));
   /**
    * The block loop skips barrel so that this bespoke item can own the path.
    */
   public static final DeferredItem<ItemBarrel> BARREL = REGISTRY.register("barrel", () -> new ItemBarrel(new Item.Properties()));

   /**
    * Across the four charging tiers, the first argument is four times that of the matching battery
    * in the batteries section: 40000 = 4 × 10000 for the RE battery, up to 40000000 = 4 × 10000000
    * for the lapotron crystal. The last argument counts up from 1 to 4.
    */
   public static final DeferredItem<ItemBatteryChargeHotbar> CHARGING_RE_BATTERY = REGISTRY.register("charging_re_battery", () -> new ItemBatteryChargeHotbar(new Item.Properties(), 40000, 128, 1));
   /**
    * Second argument steps 128 → 1024 → 8192 → 32768, a factor of eight twice and then four.
    */
   public static final DeferredItem<ItemBatteryChargeHotbar> CHARGING_ADVANCED_BATTERY = REGISTRY.register("charging_advanced_battery", () -> new ItemBatteryChargeHotbar(new Item.Properties(), 400000, 1024, 2));
   public static final DeferredItem<ItemBatteryChargeHotbar> CHARGING_ENERGY_CRYSTAL = REGISTRY.register("charging_energy_crystal", () -> new ItemBatteryChargeHotbar(new Item.Properties(), 4000000, 8192, 3));
   public static final DeferredItem<ItemBatteryChargeHotbar> CHARGING_LAPOTRON_CRYSTAL = REGISTRY.register("charging_lapotron_crystal", () -> new ItemBatteryChargeHotbar(new Item.Properties(), 40000000, 32768, 4));

   public static final DeferredItem<ItemArmorJetpack> FUEL_JETPACK = REGISTRY.register("fuel_jetpack", () -> new ItemArmorJetpack(new Item.Properties()));

   // --- lathe ---
   public static final DeferredItem<ItemLatheDefault> IRON_TURNING_BLANK = REGISTRY.register("iron_turning_blank", () -> new ItemLatheDefault(new Item.Properties(), ItemLatheDefault.LatheMaterial.IRON));
   /**
    * Both turning blanks use ItemLatheDefault and differ only in the LatheMaterial constant.
    */
   public static final DeferredItem<ItemLatheDefault> WOOD_TURNING_BLANK = REGISTRY.register("wood_turning_blank", () -> new ItemLatheDefault(new Item.Properties(), ItemLatheDefault.LatheMaterial.WOOD));
   /**
    * Registered as its own class with default properties; stack size and durability come from
    * ItemLathingTool.
    */
   public static final DeferredItem<ItemLathingTool> LATHING_TOOL = REGISTRY.register("lathing_tool", () -> new ItemLathingTool(new Item.Properties()));

   // --- steam machine ---
   public static final DeferredItem<Item> STEAM_TURBINE = REGISTRY.register("steam_turbine", () -> new Item(new Item.Properties().durability(86400).setNoRepair()));

   // --- agriculture ---
   public static final DeferredItem<ItemFertilizer> FERTILIZER = REGISTRY.register("fertilizer", () -> new ItemFertilizer(new Item.Properties()));
   /**
    * Registered here with its own class, which is why the resource-file reader skips this name.
    */
   public static final DeferredItem<ItemTerraWart> TERRA_WART = REGISTRY.register("terra_wart", () -> new ItemTerraWart(new Item.Properties()));
   public static final DeferredItem<ItemCropSeed> CROP_SEED = REGISTRY.register("crop_seed", () -> new ItemCropSeed(new Item.Properties()));
   /**
    * stacksTo(1) keeps every crop analyzer in its own inventory slot.
    */
   public static final DeferredItem<ItemCropAnalyzer> CROP_ANALYZER = REGISTRY.register("crop_analyzer", () -> new ItemCropAnalyzer(new Item.Properties().stacksTo(1)));
   public static final DeferredItem<ItemWeedingTrowel> WEEDING_TROWEL = REGISTRY.register("weeding_trowel", () -> new ItemWeedingTrowel(new Item.Properties()));
   /**
    * weed_ex and hydration_cell are plain Items that differ only in durability, 64 and 10000, so
    * they wear down by damage value rather than through a custom class.
    */
   public static final DeferredItem<Item> WEED_EX = REGISTRY.register("weed_ex", () -> new Item(new Item.Properties().durability(64)));
   public static final DeferredItem<Item> HYDRATION_CELL = REGISTRY.register("hydration_cell", () -> new Item(new Item.Properties().durability(10000)));
   public static final DeferredItem<ItemTinCan> FILLED_TIN_CAN = REGISTRY.register("filled_tin_can", () -> new ItemTinCan(new Item.Properties()));

   // --- misc tools & blocks ---
   public static final DeferredItem<ItemFrequencyTransmitter> FREQUENCY_TRANSMITTER = REGISTRY.register("frequency_transmitter", () -> new ItemFrequencyTransmitter(new Item.Properties()));
   /**
    * The block is fetched inside the supplier, so Ic2Blocks.REINFORCED_DOOR must be registered
    * before items. DoubleHighBlockItem places the two-block door, and the block loop skips
    * reinforced_door so this is the only item under that path. Stacks are capped at 8.
    */
   public static final DeferredItem<DoubleHighBlockItem> REINFORCED_DOOR = REGISTRY.register("reinforced_door", () -> new DoubleHighBlockItem(Ic2Blocks.REINFORCED_DOOR.get(), new Item.Properties().stacksTo(8)));
   public static final DeferredItem<ItemToolMiningLaser> MINING_LASER = REGISTRY.register("mining_laser", () -> new ItemToolMiningLaser(new Item.Properties()));
   public static final DeferredItem<ItemToolbox> TOOL_BOX = REGISTRY.register("tool_box", () -> new ItemToolbox(new Item.Properties()));
   public static final DeferredItem<ItemToolMeter> EU_METER = REGISTRY.register("eu_meter", () -> new ItemToolMeter(new Item.Properties()));
   public static final DeferredItem<ItemWindmeter> WIND_METER = REGISTRY.register("wind_meter", () -> new ItemWindmeter(new Item.Properties()));
   /**
    * EnumMap keeps the painters in DyeColor declaration order and allows exactly one entry per
    * colour.
    */
   public static final Map<DyeColor, DeferredItem<ItemToolPainter>> PAINTERS = new EnumMap<>(DyeColor.class);
   static { for (DyeColor c : DyeColor.values()) PAINTERS.put(c, REGISTRY.register(c.getName() + "_painter", () -> new ItemToolPainter(new Item.Properties(), c))); }

   // --- nuclear ---
   public static final DeferredItem<Item> URANIUM_FUEL_ROD = rod("uranium_fuel_rod", 1, false);
   public static final DeferredItem<Item> DUAL_URANIUM_FUEL_ROD = rod("dual_uranium_fuel_rod", 2, false);
   public static final DeferredItem<Item> QUAD_URANIUM_FUEL_ROD = rod("quad_uranium_fuel_rod", 4, false);
   /**
    * The MOX rods go down the helper's other branch and are built as ItemReactorUranium.MOX.
    */
   public static final DeferredItem<Item> MOX_FUEL_ROD = rod("mox_fuel_rod", 1, true);
   public static final DeferredItem<Item> DUAL_MOX_FUEL_ROD = rod("dual_mox_fuel_rod", 2, true);
   public static final DeferredItem<Item> QUAD_MOX_FUEL_ROD = rod("quad_mox_fuel_rod", 4, true);
   /**
    * Typed as DeferredItem<Item> like the other reactor parts, so callers get the base Item type
    * and must cast to reach ItemReactorLithiumCell methods.
    */
   public static final DeferredItem<Item> LITHIUM_FUEL_ROD = REGISTRY.register("lithium_fuel_rod", () -> new ItemReactorLithiumCell(new Item.Properties()));

   /**
    * The single argument scales with the prefix: 10000, then 30000 (three times) for tri and 60000
    * (six times) for hex.
    */
   public static final DeferredItem<Item> HEAT_STORAGE = REGISTRY.register("heat_storage", () -> new ItemReactorHeatStorage(new Item.Properties(), 10000));
   public static final DeferredItem<Item> TRI_HEAT_STORAGE = REGISTRY.register("tri_heat_storage", () -> new ItemReactorHeatStorage(new Item.Properties(), 30000));
   public static final DeferredItem<Item> HEX_HEAT_STORAGE = REGISTRY.register("hex_heat_storage", () -> new ItemReactorHeatStorage(new Item.Properties(), 60000));
   /**
    * Platings take an integer and a float; the three variants pair 1000 with 0.95, 2000 with 0.99
    * and 500 with 0.90.
    */
   public static final DeferredItem<Item> PLATING = REGISTRY.register("plating", () -> new ItemReactorPlating(new Item.Properties(), 1000, 0.95f));
   public static final DeferredItem<Item> HEAT_PLATING = REGISTRY.register("heat_plating", () -> new ItemReactorPlating(new Item.Properties(), 2000, 0.99f));
   public static final DeferredItem<Item> CONTAINMENT_PLATING = REGISTRY.register("containment_plating", () -> new ItemReactorPlating(new Item.Properties(), 500, 0.90f));
   /**
    * The heat exchangers take three integers; the reactor and component exchangers each set one of
    * the last two to zero, 0/72 and 36/0.
    */
   public static final DeferredItem<Item> HEAT_EXCHANGER = REGISTRY.register("heat_exchanger", () -> new ItemReactorHeatSwitch(new Item.Properties(), 2500, 12, 4));
   public static final DeferredItem<Item> REACTOR_HEAT_EXCHANGER = REGISTRY.register("reactor_heat_exchanger", () -> new ItemReactorHeatSwitch(new Item.Properties(), 5000, 0, 72));
   public static final DeferredItem<Item> COMPONENT_HEAT_EXCHANGER = REGISTRY.register("component_heat_exchanger", () -> new ItemReactorHeatSwitch(new Item.Properties(), 5000, 36, 0));
   public static final DeferredItem<Item> ADVANCED_HEAT_EXCHANGER = REGISTRY.register("advanced_heat_exchanger", () -> new ItemReactorHeatSwitch(new Item.Properties(), 10000, 24, 8));
   public static final DeferredItem<Item> HEAT_VENT = REGISTRY.register("heat_vent", () -> new ItemReactorVent(new Item.Properties(), 1000, 6, 0));
   public static final DeferredItem<Item> REACTOR_HEAT_VENT = REGISTRY.register("reactor_heat_vent", () -> new ItemReactorVent(new Item.Properties(), 1000, 5, 5));
   public static final DeferredItem<Item> OVERCLOCKED_HEAT_VENT = REGISTRY.register("overclocked_heat_vent", () -> new ItemReactorVent(new Item.Properties(), 1000, 20, 36));
   /**
    * Unlike the other vents, the component vent is an ItemReactorVentSpread built from one
    * integer, 4.
    */
   public static final DeferredItem<Item> COMPONENT_HEAT_VENT = REGISTRY.register("component_heat_vent", () -> new ItemReactorVentSpread(new Item.Properties(), 4));
   public static final DeferredItem<Item> ADVANCED_HEAT_VENT = REGISTRY.register("advanced_heat_vent", () -> new ItemReactorVent(new Item.Properties(), 1000, 12, 0));
   /**
    * The thick reflector's argument is four times the plain one, 40000 against 10000.
    */
   public static final DeferredItem<Item> NEUTRON_REFLECTOR = REGISTRY.register("neutron_reflector", () -> new ItemReactorReflector(new Item.Properties(), 10000));
   public static final DeferredItem<Item> THICK_NEUTRON_REFLECTOR = REGISTRY.register("thick_neutron_reflector", () -> new ItemReactorReflector(new Item.Properties(), 40000));
   /**
    * The two condensators differ only in their argument, 20000 and 100000.
    */
   public static final DeferredItem<Item> RSH_CONDENSATOR = REGISTRY.register("rsh_condensator", () -> new ItemReactorCondensator(new Item.Properties(), 20000));
   public static final DeferredItem<Item> LZH_CONDENSATOR = REGISTRY.register("lzh_condensator", () -> new ItemReactorCondensator(new Item.Properties(), 100000));

   // --- terraformer ---
   public static final DeferredItem<ItemCrystalMemory> CRYSTAL_MEMORY = REGISTRY.register("crystal_memory", () -> new ItemCrystalMemory(new Item.Properties()));
   /**
    * EnumMap holds one blueprint per ItemTFBP.Kind constant, in declaration order.
    */
   public static final Map<ItemTFBP.Kind, DeferredItem<ItemTFBP>> TFBPS = new EnumMap<>(ItemTFBP.Kind.class);
   static { for (ItemTFBP.Kind k : ItemTFBP.Kind.values()) TFBPS.put(k, REGISTRY.register(k.name().toLowerCase() + "_terraformer_blueprint", () -> new ItemTFBP(new Item.Properties(), k))); }
   public static final DeferredItem<ItemSprayer> FOAM_SPRAYER = REGISTRY.register("foam_sprayer", () -> new ItemSprayer(new Item.Properties()));
   /**
    * The CF pack reuses the BATPACK armor material. It receives the construction foam fluid as a
    * method reference, so the fluid is read only when the supplier is called, along with the
    * integer 80000.
    */
   public static final DeferredItem<ItemArmorFluidTank> CF_PACK = REGISTRY.register("cf_pack", () -> new ItemArmorFluidTank(Ic2ArmorMaterials.BATPACK, new Item.Properties(), Ic2Fluids.CONSTRUCTION_FOAM::get, 80000));

   // --- mining ---
   public static final DeferredItem<ItemDynamite> DYNAMITE = REGISTRY.register("dynamite", () -> new ItemDynamite(new Item.Properties(), false));
   public static final DeferredItem<ItemDynamite> STICKY_DYNAMITE = REGISTRY.register("sticky_dynamite", () -> new ItemDynamite(new Item.Properties(), true));
   /**
    * dynamite_remote is skipped by the block loop so that this ItemRemote owns the path.
    */
   public static final DeferredItem<ItemRemote> DYNAMITE_REMOTE = REGISTRY.register("dynamite_remote", () -> new ItemRemote(new Item.Properties()));
   /**
    * A plain Item rather than a BlockItem: the block loop skips mining_pipe, so nothing here ties
    * this item to the block of the same name.
    */
   public static final DeferredItem<Item> MINING_PIPE = REGISTRY.registerSimpleItem("mining_pipe");

   /**
    * The OV scanner multiplies the OD scanner's integers: 100000 → 1000000, 128 → 512, 1 → 2, 6 →
    * 12 and 50 → 250, and it also gets UNCOMMON rarity.
    */
   public static final DeferredItem<ItemScanner> OD_SCANNER = REGISTRY.register("od_scanner", () -> new ItemScanner(new Item.Properties(), 100000, 128, 1, 6, 50));
   public static final DeferredItem<ItemScanner> OV_SCANNER = REGISTRY.register("ov_scanner", () -> new ItemScanner(new Item.Properties().rarity(Rarity.UNCOMMON), 1000000, 512, 2, 12, 250));
   /**
    * The durability values give each hand tool a fixed number of uses: wrench 160, forge hammer
    * 80, cutter 60 and treetap 16.
    */
   public static final DeferredItem<ItemToolWrench> WRENCH = REGISTRY.register("wrench", () -> new ItemToolWrench(new Item.Properties().durability(160)));
   public static final DeferredItem<ItemCraftingTool> FORGE_HAMMER = REGISTRY.register("forge_hammer", () -> new ItemCraftingTool(new Item.Properties().durability(80)));
   public static final DeferredItem<ItemToolCutter> CUTTER = REGISTRY.register("cutter", () -> new ItemToolCutter(new Item.Properties().durability(60)));
   public static final DeferredItem<ItemTreetap> TREETAP = REGISTRY.register("treetap", () -> new ItemTreetap(new Item.Properties().durability(16)));
   /**
    * A null fluid supplier marks the empty cell, while water and lava cells supply vanilla fluids
    * lazily.
    */
   public static final DeferredItem<ItemCell> EMPTY_CELL = REGISTRY.register("empty_cell", () -> new ItemCell(new Item.Properties(), null));
   public static final DeferredItem<ItemCell> WATER_CELL = REGISTRY.register("water_cell", () -> new ItemCell(new Item.Properties(), () -> Fluids.WATER));
   public static final DeferredItem<ItemCell> LAVA_CELL = REGISTRY.register("lava_cell", () -> new ItemCell(new Item.Properties(), () -> Fluids.LAVA));
   /**
    * Keyed by the fluid's name, not by item id, and kept in Ic2Fluids.ALL order.
    */
   public static final Map<String, DeferredItem<ItemCell>> FLUID_CELLS = new LinkedHashMap<>();
   static { for (var f : Ic2Fluids.ALL) FLUID_CELLS.put(f.name, REGISTRY.register(f.name + "_cell", () -> new ItemCell(new Item.Properties(), f::get))); }
   /**
    * The universal cell takes no fluid argument, unlike ItemCell, so its fluid is handled inside
    * ItemFluidCell.
    */
   public static final DeferredItem<ItemFluidCell> UNIVERSAL_FLUID_CELL = REGISTRY.register("universal_fluid_cell", () -> new ItemFluidCell(new Item.Properties()));
   /**
    * A plain Item with default properties, not an ItemCell, so it carries no fluid supplier.
    */
   public static final DeferredItem<Item> AIR_CELL = REGISTRY.register("air_cell", () -> new Item(new Item.Properties()));
   /**
    * The blade argument grows in steps of three across the iron, refined iron and diamond blades:
    * 3, 6 and 9.
    */
   public static final DeferredItem<ItemBlockCuttingBlade> IRON_BLOCK_CUTTING_BLADE = REGISTRY.register("iron_block_cutting_blade", () -> new ItemBlockCuttingBlade(new Item.Properties(), 3));
   public static final DeferredItem<ItemBlockCuttingBlade> REFINED_IRON_BLOCK_CUTTING_BLADE = REGISTRY.register("refined_iron_block_cutting_blade", () -> new ItemBlockCuttingBlade(new Item.Properties(), 6));
   public static final DeferredItem<ItemBlockCuttingBlade> DIAMOND_BLOCK_CUTTING_BLADE = REGISTRY.register("diamond_block_cutting_blade", () -> new ItemBlockCuttingBlade(new Item.Properties(), 9));

   // --- batteries ---
   public static final DeferredItem<ItemBattery> RE_BATTERY = REGISTRY.register("re_battery", () -> new ItemBattery(new Item.Properties().stacksTo(16), 10000, 100, 1, true));
   public static final DeferredItem<ItemBattery> ADVANCED_RE_BATTERY = REGISTRY.register("advanced_re_battery", () -> new ItemBattery(new Item.Properties().stacksTo(1), 100000, 256, 2, false));
   public static final DeferredItem<ItemBattery> ENERGY_CRYSTAL = REGISTRY.register("energy_crystal", () -> new ItemBattery(new Item.Properties().stacksTo(1), 1000000, 2048, 3, false));
   public static final DeferredItem<ItemBattery> LAPOTRON_CRYSTAL = REGISTRY.register("lapotron_crystal", () -> new ItemBattery(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON), 10000000, 8092, 4, false));
   /**
    * Registered under single_use_battery, not under the field's name, so lookups by id must use
    * that string.
    */
   public static final DeferredItem<ItemBatterySU> SU_BATTERY = REGISTRY.register("single_use_battery", () -> new ItemBatterySU(new Item.Properties(), 1200, 1));

   // --- upgrade modules ---
   public static final DeferredItem<ItemUpgradeModule> OVERCLOCKER_UPGRADE = upgrade("overclocker_upgrade", ItemUpgradeModule.Type.Overclocker);
   public static final DeferredItem<ItemUpgradeModule> TRANSFORMER_UPGRADE = upgrade("transformer_upgrade", ItemUpgradeModule.Type.Transformer);
   public static final DeferredItem<ItemUpgradeModule> ENERGY_STORAGE_UPGRADE = upgrade("energy_storage_upgrade", ItemUpgradeModule.Type.EnergyStorage);
   public static final DeferredItem<ItemUpgradeModule> EJECTOR_UPGRADE = upgrade("ejector_upgrade", ItemUpgradeModule.Type.Ejector);
   public static final DeferredItem<ItemUpgradeModule> FLUID_EJECTOR_UPGRADE = upgrade("fluid_ejector_upgrade", ItemUpgradeModule.Type.FluidEjector);
   public static final DeferredItem<ItemUpgradeModule> REDSTONE_INVERTER_UPGRADE = upgrade("redstone_inverter_upgrade", ItemUpgradeModule.Type.RedstoneInverter);
   public static final DeferredItem<ItemUpgradeModule> PULLING_UPGRADE = upgrade("pulling_upgrade", ItemUpgradeModule.Type.Pulling);

   // --- rotors ---
   public static final DeferredItem<ItemWindRotor> WOOD_ROTOR = REGISTRY.register("wood_rotor", () -> new ItemWindRotor(new Item.Properties(), 5, 10800, 0.25f, 10, 60, IC2.id("textures/item/rotor/rotor_wood_model.png"), false));
   /**
    * Third argument 86400 is eight times the wooden rotor's 10800. Steel doubles it to 172800, and
    * carbon reaches 604800.
    */
   public static final DeferredItem<ItemWindRotor> IRON_ROTOR = REGISTRY.register("iron_rotor", () -> new ItemWindRotor(new Item.Properties(), 7, 86400, 0.50f, 14, 75, IC2.id("textures/item/rotor/rotor_iron_model.png"), true));
   public static final DeferredItem<ItemWindRotor> STEEL_ROTOR = REGISTRY.register("steel_rotor", () -> new ItemWindRotor(new Item.Properties(), 9, 172800, 0.75f, 17, 90, IC2.id("textures/item/rotor/rotor_steel_model.png"), true));
   public static final DeferredItem<ItemWindRotor> CARBON_ROTOR = REGISTRY.register("carbon_rotor", () -> new ItemWindRotor(new Item.Properties(), 11, 604800, 1.0f, 20, 110, IC2.id("textures/item/rotor/rotor_carbon_model.png"), true));
   /**
    * The scrap box goes through its own class with default properties.
    */
   public static final DeferredItem<ItemScrapbox> SCRAP_BOX = REGISTRY.register("scrap_box", () -> new ItemScrapbox(new Item.Properties()));

   // --- electric tools ---
   public static final DeferredItem<ItemDrill> MINING_DRILL = REGISTRY.register("mining_drill", () -> new ItemDrill(new Item.Properties(), 50, ItemElectricTool.HarvestLevel.Iron, 30000, 100, 1, 8f, false));
   public static final DeferredItem<ItemDrill> DIAMOND_DRILL = REGISTRY.register("diamond_drill", () -> new ItemDrill(new Item.Properties(), 80, ItemElectricTool.HarvestLevel.Diamond, 30000, 100, 1, 16f, false));
   public static final DeferredItem<ItemDrill> IRIDIUM_DRILL = REGISTRY.register("iridium_drill", () -> new ItemDrill(new Item.Properties().rarity(Rarity.RARE), 800, ItemElectricTool.HarvestLevel.Iridium, 300000, 1000, 3, 24f, true));
   public static final DeferredItem<ItemElectricToolChainsaw> CHAINSAW = REGISTRY.register("chainsaw", () -> new ItemElectricToolChainsaw(new Item.Properties()));
   /**
    * The electric hoe and treetap share one class and are told apart only by the Kind constant.
    */
   public static final DeferredItem<ItemElectricToolSimple> ELECTRIC_HOE = REGISTRY.register("electric_hoe", () -> new ItemElectricToolSimple(new Item.Properties(), ItemElectricToolSimple.Kind.hoe));
   public static final DeferredItem<ItemElectricToolSimple> ELECTRIC_TREETAP = REGISTRY.register("electric_treetap", () -> new ItemElectricToolSimple(new Item.Properties(), ItemElectricToolSimple.Kind.treetap));
   public static final DeferredItem<ItemToolWrenchElectric> ELECTRIC_WRENCH = REGISTRY.register("electric_wrench", () -> new ItemToolWrenchElectric(new Item.Properties()));
   public static final DeferredItem<ItemNanoSaber> NANO_SABER = REGISTRY.register("nano_saber", () -> new ItemNanoSaber(new Item.Properties()));

   // --- Bronze tier and tools ---
   public static final Tier BRONZE_TIER = new SimpleTier(
      BlockTags.INCORRECT_FOR_IRON_TOOL, 250, 5.0f, 2.0f, 14,
      () -> Ingredient.of(get("bronze_ingot")));
   /**
    * createAttributes adds the tier's 2.0 bonus to the given damage, so the pickaxe's attack
    * damage modifier is 1.0 + 2.0 = 3.0. The second value is the attack speed modifier.
    */
   public static final DeferredItem<PickaxeItem> BRONZE_PICKAXE = REGISTRY.register("bronze_pickaxe", () -> new PickaxeItem(BRONZE_TIER, new Item.Properties().attributes(PickaxeItem.createAttributes(BRONZE_TIER, 1.0f, -2.8f))));
   /**
    * The axe modifier comes to 6.0 + 2.0 = 8.0, the sword's to 4 + 2.0 = 6.0, the shovel's to 1.5
    * + 2.0 = 3.5, and the hoe's -2.0 cancels the bonus to 0.0.
    */
   public static final DeferredItem<AxeItem> BRONZE_AXE = REGISTRY.register("bronze_axe", () -> new AxeItem(BRONZE_TIER, new Item.Properties().attributes(AxeItem.createAttributes(BRONZE_TIER, 6.0f, -3.1f))));
   public static final DeferredItem<SwordItem> BRONZE_SWORD = REGISTRY.register("bronze_sword", () -> new SwordItem(BRONZE_TIER, new Item.Properties().attributes(SwordItem.createAttributes(BRONZE_TIER, 4, -2.4f))));
   public static final DeferredItem<ShovelItem> BRONZE_SHOVEL = REGISTRY.register("bronze_shovel", () -> new ShovelItem(BRONZE_TIER, new Item.Properties().attributes(ShovelItem.createAttributes(BRONZE_TIER, 1.5f, -3.0f))));
   public static final DeferredItem<HoeItem> BRONZE_HOE = REGISTRY.register("bronze_hoe", () -> new HoeItem(BRONZE_TIER, new Item.Properties().attributes(HoeItem.createAttributes(BRONZE_TIER, -2.0f, -1.0f))));

   // --- armor ---
   public static final DeferredItem<ItemArmorIC2> BRONZE_HELMET = armor("bronze_helmet", Ic2ArmorMaterials.BRONZE, ArmorItem.Type.HELMET, 15);
   public static final DeferredItem<ItemArmorIC2> BRONZE_CHESTPLATE = armor("bronze_chestplate", Ic2ArmorMaterials.BRONZE, ArmorItem.Type.CHESTPLATE, 15);
   public static final DeferredItem<ItemArmorIC2> BRONZE_LEGGINGS = armor("bronze_leggings", Ic2ArmorMaterials.BRONZE, ArmorItem.Type.LEGGINGS, 15);
   public static final DeferredItem<ItemArmorIC2> BRONZE_BOOTS = armor("bronze_boots", Ic2ArmorMaterials.BRONZE, ArmorItem.Type.BOOTS, 15);
   /**
    * The composite vest uses the ALLOY material and a factor of 50, giving a chestplate durability
    * of 16 × 50 = 800.
    */
   public static final DeferredItem<ItemArmorIC2> COMPOSITE_VEST = armor("composite_vest", Ic2ArmorMaterials.ALLOY, ArmorItem.Type.CHESTPLATE, 50);

   /**
    * Nano and quantum pieces take only their armor slot and default properties; material and
    * durability are left to their classes.
    */
   public static final DeferredItem<ItemArmorNanoSuit> NANO_HELMET = REGISTRY.register("nano_helmet", () -> new ItemArmorNanoSuit(ArmorItem.Type.HELMET, new Item.Properties()));
   public static final DeferredItem<ItemArmorNanoSuit> NANO_CHESTPLATE = REGISTRY.register("nano_chestplate", () -> new ItemArmorNanoSuit(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
   public static final DeferredItem<ItemArmorNanoSuit> NANO_LEGGINGS = REGISTRY.register("nano_leggings", () -> new ItemArmorNanoSuit(ArmorItem.Type.LEGGINGS, new Item.Properties()));
   public static final DeferredItem<ItemArmorNanoSuit> NANO_BOOTS = REGISTRY.register("nano_boots", () -> new ItemArmorNanoSuit(ArmorItem.Type.BOOTS, new Item.Properties()));
   public static final DeferredItem<ItemArmorQuantumSuit> QUANTUM_HELMET = REGISTRY.register("quantum_helmet", () -> new ItemArmorQuantumSuit(ArmorItem.Type.HELMET, new Item.Properties()));
   public static final DeferredItem<ItemArmorQuantumSuit> QUANTUM_CHESTPLATE = REGISTRY.register("quantum_chestplate", () -> new ItemArmorQuantumSuit(ArmorItem.Type.CHESTPLATE, new Item.Properties()));
   public static final DeferredItem<ItemArmorQuantumSuit> QUANTUM_LEGGINGS = REGISTRY.register("quantum_leggings", () -> new ItemArmorQuantumSuit(ArmorItem.Type.LEGGINGS, new Item.Properties()));
   public static final DeferredItem<ItemArmorQuantumSuit> QUANTUM_BOOTS = REGISTRY.register("quantum_boots", () -> new ItemArmorQuantumSuit(ArmorItem.Type.BOOTS, new Item.Properties()));
   /**
    * The electric jetpack takes only properties, unlike the armor pieces above, which also take a
    * slot type.
    */
   public static final DeferredItem<ItemArmorJetpackElectric> ELECTRIC_JETPACK = REGISTRY.register("electric_jetpack", () -> new ItemArmorJetpackElectric(new Item.Properties()));

   /**
    * Each pack pairs its own armor material with three integers; the first grows 60000, 600000,
    * 2000000 and 20000000, and the last counts from 1 to 4.
    */
   public static final DeferredItem<ItemArmorBatpack> BATPACK = REGISTRY.register("batpack", () -> new ItemArmorBatpack(Ic2ArmorMaterials.BATPACK, new Item.Properties(), 60000, 100, 1));
   public static final DeferredItem<ItemArmorBatpack> ADVANCED_BATPACK = REGISTRY.register("advanced_batpack", () -> new ItemArmorBatpack(Ic2ArmorMaterials.ADVBATPACK, new Item.Properties(), 600000, 1000, 2));
   public static final DeferredItem<ItemArmorBatpack> ENERGY_PACK = REGISTRY.register("energy_pack", () -> new ItemArmorBatpack(Ic2ArmorMaterials.ENERGYPACK, new Item.Properties(), 2000000, 1000, 3));
   public static final DeferredItem<ItemArmorBatpack> LAPPACK = REGISTRY.register("lappack", () -> new ItemArmorBatpack(Ic2ArmorMaterials.LAPPACK, new Item.Properties().rarity(Rarity.UNCOMMON), 20000000, 2500, 4));

   /**
    * All four hazmat pieces, including the rubber boots, are ItemArmorUtility.Hazmat with 64
    * durability, and they differ only in slot.
    */
   public static final DeferredItem<ItemArmorUtility.Hazmat> HAZMAT_HELMET = REGISTRY.register("hazmat_helmet", () -> new ItemArmorUtility.Hazmat(ArmorItem.Type.HELMET, new Item.Properties().durability(64)));
   public static final DeferredItem<ItemArmorUtility.Hazmat> HAZMAT_CHESTPLATE = REGISTRY.register("hazmat_chestplate", () -> new ItemArmorUtility.Hazmat(ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(64)));
   public static final DeferredItem<ItemArmorUtility.Hazmat> HAZMAT_LEGGINGS = REGISTRY.register("hazmat_leggings", () -> new ItemArmorUtility.Hazmat(ArmorItem.Type.LEGGINGS, new Item.Properties().durability(64)));
   public static final DeferredItem<ItemArmorUtility.Hazmat> RUBBER_BOOTS = REGISTRY.register("rubber_boots", () -> new ItemArmorUtility.Hazmat(ArmorItem.Type.BOOTS, new Item.Properties().durability(64)));
   /**
    * Goggles, solar helmet and static boots each have their own nested class and pick their slot
    * inside it, since no type is passed.
    */
   public static final DeferredItem<ItemArmorUtility.NightvisionGoggles> NIGHTVISION_GOGGLES = REGISTRY.register("nightvision_goggles", () -> new ItemArmorUtility.NightvisionGoggles(new Item.Properties()));
   public static final DeferredItem<ItemArmorUtility.SolarHelmet> SOLAR_HELMET = REGISTRY.register("solar_helmet", () -> new ItemArmorUtility.SolarHelmet(new Item.Properties()));
   public static final DeferredItem<ItemArmorUtility.StaticBoots> STATIC_BOOTS = REGISTRY.register("static_boots", () -> new ItemArmorUtility.StaticBoots(new Item.Properties()));

   /**
    * The depleted item is looked up lazily by prefixing the rod name, so "dual_mox_fuel_rod"
    * resolves "depleted_dual_mox_fuel_rod" through get when the supplier runs. Uranium rods also
    * pass 20000 while MOX rods do not.
    */
   private static DeferredItem<Item> rod(String name, int cells, boolean mox) {
      return REGISTRY.register(name, () -> mox
         ? new ItemReactorUranium.MOX(new Item.Properties(), cells, () -> get("depleted_" + name))
         : new ItemReactorUranium(new Item.Properties(), cells, 20000, () -> get("depleted_" + name)));
   }

   /**
    * The durability argument is a multiplier, not a final value; type.getDurability turns it into
    * the piece's actual durability, as traced at the bronze fields.
    */
   private static DeferredItem<ItemArmorIC2> armor(String name, Holder<ArmorMaterial> material, ArmorItem.Type type, int durability) {
      return REGISTRY.register(name, () -> new ItemArmorIC2(material, type, new Item.Properties().durability(type.getDurability(durability))));
   }

   /**
    * Gives every upgrade default properties and differs only by the Type constant passed in.
    */
   private static DeferredItem<ItemUpgradeModule> upgrade(String name, ItemUpgradeModule.Type type) {
      return REGISTRY.register(name, () -> new ItemUpgradeModule(new Item.Properties(), type));
   }

   /** Whether an item with this id exists. */
   public static boolean has(String id) {
      // SIMPLE is filled at class init, so file-listed names answer true even before registration.
      // Any other id is true only once the global item registry holds it.
      return SIMPLE.containsKey(id) || BuiltInRegistries.ITEM.containsKey(IC2.id(id));
   }

   /**
    * Checks SIMPLE first and calls the deferred handle, which must be bound, so this is valid only
    * after item registration. Otherwise it reads the global registry, where an unknown id yields
    * the item registry's default entry rather than null.
    */
   public static Item get(String id) {
      var d = SIMPLE.get(id);
      return d != null ? d.get() : BuiltInRegistries.ITEM.get(IC2.id(id));
   }

   /**
    * The private constructor blocks instantiation; all members are static.
    */
   private Ic2Items() {
   }
}
