/*
 * Bootstraps the mod. The constructor receives the mod event bus and hooks every deferred registry
 * onto it. It also installs shared singletons into static API fields: the energy net, the electric
 * item managers, item info and empty machine recipe managers. It then subscribes three mod-bus
 * listeners. Common setup fills those recipe managers and registers crops, dispenser behaviour and
 * upgrades. Capability registration exposes item and fluid handlers, and payload registration
 * declares the network packets. The creative tab reads the item registry each time its contents
 * are built, adding charged or filled variants next to the plain items.
 */
package ic2.core;

import ic2.api.crops.Crops;
import ic2.api.energy.EnergyNet;
import ic2.api.info.Info;
import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.api.recipe.RecipeInputItemStack;
import ic2.api.recipe.Recipes;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.explosive.NukeConfig;
import ic2.core.block.machine.CannerRecipes;
import ic2.core.block.machine.tileentity.TileEntityRecycler;
import ic2.core.block.personal.IPersonalBlock;
import ic2.core.crop.IC2Crops;
import ic2.core.energy.EnergyNetGlobal;
import ic2.core.fluid.HeatRecipes;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.item.BaseElectricItem;
import ic2.core.item.ElectricItemManager;
import ic2.core.item.GatewayElectricItemManager;
import ic2.core.item.ItemCropSeed;
import ic2.core.item.ItemScrapbox;
import ic2.core.item.armor.ItemArmorElectric;
import ic2.core.item.armor.ItemArmorFluidTank;
import ic2.core.item.boat.EntityIC2Boat;
import ic2.core.item.resources.ItemCell;
import ic2.core.item.resources.ItemFluidCell;
import ic2.core.item.tool.ItemElectricTool;
import ic2.core.item.tool.ItemScanner;
import ic2.core.network.ContainerEventPayload;
import ic2.core.network.ContainerSyncPayload;
import ic2.core.network.TileEventPayload;
import ic2.core.recipe.AdvRecipes;
import ic2.core.ref.Ic2ArmorMaterials;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Effects;
import ic2.core.ref.Ic2Entities;
import ic2.core.ref.Ic2Features;
import ic2.core.ref.Ic2Items;
import ic2.core.ref.Ic2Menus;
import ic2.core.ref.Ic2Sounds;
import ic2.core.upgrade.UpgradeRegistry;
import ic2.core.util.ItemInfo;
import ic2.core.util.Keyboard;
import ic2.core.uu.UuSync;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.items.wrapper.InvWrapper;
import net.neoforged.neoforge.items.wrapper.SidedInvWrapper;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(IC2.MODID)
public final class IC2 {
    public static final String MODID = "ic2";
    public static final Logger LOG = LoggerFactory.getLogger("IC2");
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    /**
     * The tab is registered under the mod namespace itself, so its id is ic2:ic2. The displayItems
     * callback runs when the tab contents are built, which is after registration, so
     * Ic2Items.REGISTRY entries can be resolved with get().
     */
    public static final Supplier<CreativeModeTab> TAB = TABS.register(MODID, () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.IC2"))
            .icon(() -> new ItemStack(Ic2Items.get("electronic_circuit")))
            .displayItems((params, out) -> {
                // Entries are visited in registry order, and each item may emit several stacks:
                // its base form and then any variants added by the checks below.
                for (DeferredHolder<Item, ? extends Item> item : Ic2Items.REGISTRY.getEntries()) {
                    // A seed item is replaced by one seed stack per registered crop, with fixed
                    // stat arguments, skipping the weed crop. If the crop API has no instance yet,
                    // the else branch adds the plain seed item instead.
                    if (item.get() instanceof ItemCropSeed && Crops.instance != null) {
                        for (var crop : Crops.instance.getCrops()) {
                            if (crop == Crops.weed)
                                continue;
                            out.accept(ItemCropSeed.create(crop, 1, 1, 1, 4));
                        }
                    } else
                        out.accept(item.get());
                    // These variant checks are independent ifs, so an item matching more than one
                    // of them contributes one extra stack per match.
                    if (item.get() instanceof ItemArmorFluidTank tank)
                        out.accept(tank.filled());
                    if (item.get() instanceof BaseElectricItem electric)
                        out.accept(electric.charged());
                    // Tools take their stack from getItemStack with an unbounded charge value
                    // rather than from a charged() helper.
                    if (item.get() instanceof ItemElectricTool tool)
                        out.accept(tool.getItemStack(Double.POSITIVE_INFINITY));
                    if (item.get() instanceof ItemArmorElectric armor)
                        out.accept(armor.charged());
                    // Covers any other IElectricItem implementation. Excluding the three classes
                    // handled above stops those items from getting a second charged copy.
                    if (item.get() instanceof IElectricItem && !(item.get() instanceof BaseElectricItem)
                            && !(item.get() instanceof ItemElectricTool) && !(item.get() instanceof ItemArmorElectric)) {
                        var charged = new ItemStack(item.get());
                        // This goes through the global manager assigned in the constructor, which
                        // has already run by the time tab contents are built. Per the IC2 API
                        // charge signature it passes an unbounded amount and the maximum tier,
                        // ignores the transfer limit, and applies the charge instead of simulating
                        // it.
                        ElectricItem.manager.charge(charged, Double.POSITIVE_INFINITY, Integer.MAX_VALUE, true, false);
                        out.accept(charged);
                    }
                }
            })
            .build());

    /**
     * Builds a location in the mod namespace, for example id("scrap") gives ic2:scrap.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    /**
     * The mod loader calls this with the mod event bus and container. Everything here runs before
     * registry events fire, which is why registries are attached here and not in a setup listener.
     */
    public IC2(IEventBus modBus, ModContainer container) {
        // The nuke settings are a SERVER config, so their values are only available once a world
        // or server is loaded, not at construction.
        container.registerConfig(ModConfig.Type.SERVER, NukeConfig.SPEC);

        // bus-registered registries
        Ic2Components.REGISTRY.register(modBus);
        // A DeferredRegister only creates its entries after being attached to the mod bus. Any
        // registry left out here would silently register nothing, and its holders would fail on
        // get().
        Ic2Sounds.REGISTRY.register(modBus);
        Ic2Fluids.TYPES.register(modBus);
        Ic2Fluids.FLUIDS.register(modBus);
        Ic2Blocks.REGISTRY.register(modBus);
        Ic2ArmorMaterials.REGISTRY.register(modBus);
        Ic2Items.REGISTRY.register(modBus);
        Ic2BlockEntities.REGISTRY.register(modBus);
        Ic2Menus.REGISTRY.register(modBus);
        Ic2Features.REGISTRY.register(modBus);
        Ic2Effects.REGISTRY.register(modBus);
        Ic2Entities.REGISTRY.register(modBus);
        AdvRecipes.SERIALIZERS.register(modBus);
        TABS.register(modBus);

        // The same EnergyNetGlobal object serves as the API-facing instance and as a game-bus
        // subscriber, so its event handlers and API callers share one state.
        EnergyNetGlobal enet = new EnergyNetGlobal();
        EnergyNet.instance = enet;
        NeoForge.EVENT_BUS.register(enet);
        // TickHandler and the wind ticker go on the game bus, not the mod bus, so they receive
        // in-game events.
        NeoForge.EVENT_BUS.register(new TickHandler());
        NeoForge.EVENT_BUS.register(new WindSim.Ticker());

        // Both managers must be set before any electric item is queried. The creative tab charging
        // code uses ElectricItem.manager.
        ElectricItem.rawManager = new ElectricItemManager();
        ElectricItem.manager = new GatewayElectricItemManager();

        // A single ItemInfo instance answers both the energy and the fuel lookups.
        ItemInfo info = new ItemInfo();
        Info.itemEnergy = info;
        Info.itemFuel = info;

        // — init recipes —
        Recipes.macerator = new BasicMachineRecipeManager();
        Recipes.extractor = new BasicMachineRecipeManager();
        Recipes.compressor = new BasicMachineRecipeManager();
        TileEntityRecycler.init();
        Recipes.metalformerExtruding = new BasicMachineRecipeManager();
        Recipes.metalformerCutting = new BasicMachineRecipeManager();
        Recipes.metalformerRolling = new BasicMachineRecipeManager();
        Recipes.oreWashing = new BasicMachineRecipeManager();
        Recipes.centrifuge = new BasicMachineRecipeManager();
        Recipes.blockcutter = new BasicMachineRecipeManager();
        Recipes.blastfurance = new BasicMachineRecipeManager();
        Recipes.matterAmplifier = new BasicMachineRecipeManager();

        // All three listeners go on the mod bus because setup, capability registration and payload
        // registration are mod lifecycle events.
        modBus.addListener(this::setup);
        modBus.addListener(this::registerCapabilities);
        modBus.addListener(this::registerPayloads);
    }

    private void setup(FMLCommonSetupEvent event) {
        // enqueueWork defers the body to the main thread after the parallel setup phase. That
        // keeps registry reads and the static registration calls below off worker threads.
        event.enqueueWork(() -> {
            IC2Crops.init();
            HeatRecipes.init();
            // Each load call reads the named data set into the matching manager created in the
            // constructor. Names and managers are paired one to one, apart from the recycler
            // blacklist, which is loaded as a plain list.
            MachineRecipeLoader.load("macerator", Recipes.macerator);
            MachineRecipeLoader.load("extractor", Recipes.extractor);
            MachineRecipeLoader.load("compressor", Recipes.compressor);
            MachineRecipeLoader.loadList("recycler_blacklist", Recipes.recyclerBlacklist);
            MachineRecipeLoader.load("metal_former_extruding", Recipes.metalformerExtruding);
            MachineRecipeLoader.load("metal_former_cutting", Recipes.metalformerCutting);
            MachineRecipeLoader.load("metal_former_rolling", Recipes.metalformerRolling);
            // One hard-coded cutting recipe is added after the data-driven ones: one iron casing
            // gives two coins, with no metadata.
            Recipes.metalformerCutting.addRecipe(new RecipeInputItemStack(new ItemStack(Ic2Items.get("iron_casing")), 1), null, new ItemStack(Ic2Items.get("coin"), 2));
            MachineRecipeLoader.load("ore_washer", Recipes.oreWashing);
            MachineRecipeLoader.load("thermal_centrifuge", Recipes.centrifuge);
            MachineRecipeLoader.load("block_cutter", Recipes.blockcutter);
            MachineRecipeLoader.load("blast_furnace", Recipes.blastfurance);
            // The matter amplifier recipes produce no item, only a metadata tag holding the
            // amplification value. Scrap gives 5000 and a scrap box gives 45000, nine times as
            // much.
            var amp5000 = new CompoundTag();
            amp5000.putInt("amplification", 5000);
            var amp45000 = new CompoundTag();
            amp45000.putInt("amplification", 45000);
            Recipes.matterAmplifier.addRecipe(new RecipeInputItemStack(new ItemStack(Ic2Items.get("scrap")), 1), amp5000);
            Recipes.matterAmplifier.addRecipe(new RecipeInputItemStack(new ItemStack(Ic2Items.SCRAP_BOX.get()), 1), amp45000);
            ItemScrapbox.init();
            CannerRecipes.init();

            // Registering dynamite as projectiles lets dispensers fire both kinds instead of
            // dropping them.
            DispenserBlock.registerProjectileBehavior(Ic2Items.DYNAMITE.get());
            DispenserBlock.registerProjectileBehavior(Ic2Items.STICKY_DYNAMITE.get());

            // Each of the seven upgrade items is registered as a single-item stack, so the
            // registry recognises all of them.
            for (var upgrade : List.of(
                    Ic2Items.OVERCLOCKER_UPGRADE.get(),
                    Ic2Items.TRANSFORMER_UPGRADE.get(),
                    Ic2Items.ENERGY_STORAGE_UPGRADE.get(),
                    Ic2Items.EJECTOR_UPGRADE.get(),
                    Ic2Items.FLUID_EJECTOR_UPGRADE.get(),
                    Ic2Items.REDSTONE_INVERTER_UPGRADE.get(),
                    Ic2Items.PULLING_UPGRADE.get())) {
                UpgradeRegistry.register(new ItemStack(upgrade));
            }
        });
    }

    /**
     * The fluid registrations, including the reactor item handlers, are made before the generic
     * loop. NeoForge queries providers in registration order and uses the first non-null result,
     * so the reactor-specific item handlers take precedence over the generic ones.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        registerFluids(event);
        // Any block entity type that is not a TileEntityInventory gets null. A query with no side
        // returns a plain InvWrapper, except for IPersonalBlock entities, which get null. A sided
        // query always gets a SidedInvWrapper for that face, personal blocks included.
        for (var type : Ic2BlockEntities.REGISTRY.getEntries())
            event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, type.get(), (be, side) -> be instanceof TileEntityInventory inv
                    ? side == null
                    ? be instanceof IPersonalBlock
                    ? null
                    : new InvWrapper(inv)
                    : new SidedInvWrapper(inv, side)
                    : null);
    }

    private static void registerFluids(RegisterCapabilitiesEvent event) {
        // These entities are exposed directly as the fluid handler. Later entries instead return
        // be.port(side), which is chosen per queried side, and that side can be null.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.GEOTHERMAL_GENERATOR.get(), (be, side) -> be);
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.ORE_WASHING_PLANT.get(), (be, side) -> be);
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.SEMIFLUID_GENERATOR.get(), (be, side) -> be);
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.MASS_FABRICATOR.get(), (be, side) -> be);
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.STEAM_GENERATOR.get(), (be, side) -> be.port(side));
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.STEAM_KINETIC_GENERATOR.get(), (be, side) -> be.port(side));
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.STIRLING_KINETIC_GENERATOR.get(), (be, side) -> be.port(side));
        // Each item provider builds a handler from the specific stack, so the handler reads and
        // writes that stack's own contents.
        event.registerItem(Capabilities.FluidHandler.ITEM, (stack, ctx) -> Ic2Items.FUEL_JETPACK.get().handler(stack), Ic2Items.FUEL_JETPACK.get());
        event.registerItem(Capabilities.FluidHandler.ITEM, (stack, ctx) -> Ic2Items.CF_PACK.get().handler(stack), Ic2Items.CF_PACK.get());
        event.registerItem(Capabilities.FluidHandler.ITEM, (stack, ctx) -> Ic2Items.FOAM_SPRAYER.get().handler(stack), Ic2Items.FOAM_SPRAYER.get());
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.FLUID_HEAT_GENERATOR.get(), (be, side) -> be.port(side));
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.LIQUID_HEAT_EXCHANGER.get(), (be, side) -> be.port(side));
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.FERMENTER.get(), (be, side) -> be.port(side));
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.FLUID_DISTRIBUTOR.get(), (be, side) -> be.port(side));
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.FLUID_REGULATOR.get(), (be, side) -> be.port(side));
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.CONDENSER.get(), (be, side) -> be.port(side));
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.SOLAR_DISTILLER.get(), (be, side) -> be.port(side));
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.CROPMATRON.get(), (be, side) -> be);
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.PUMP.get(), (be, side) -> be);
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.REPLICATOR.get(), (be, side) -> be);
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.NUCLEAR_REACTOR.get(), (be, side) -> be);
        // The chamber and fluid port forward the query to their reactor and return whatever
        // getReactor() gives, including null when no reactor is present.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.REACTOR_CHAMBER.get(), (be, side) -> be.getReactor());
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.REACTOR_FLUID_PORT.get(), (be, side) -> be.getReactor());
        // The item handlers map a query with no side to UP so SidedInvWrapper always receives a
        // face. For example, an unsided query on a chamber acts as if it came from above. With no
        // reactor they return null.
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Ic2BlockEntities.REACTOR_CHAMBER.get(), (be, side) -> be.getReactor() == null ? null : new SidedInvWrapper(be.getReactor(), side == null ? Direction.UP : side));
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, Ic2BlockEntities.REACTOR_ACCESS_HATCH.get(), (be, side) -> be.getReactor() == null ? null : new SidedInvWrapper(be.getReactor(), side == null ? Direction.UP : side));
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.CANNER.get(), (be, side) -> be);
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, Ic2BlockEntities.FLUID_BOTTLER.get(), (be, side) -> be);

        // Empty, water and lava cells share the ItemCell.Handler type with every entry in
        // FLUID_CELLS below.
        event.registerItem(Capabilities.FluidHandler.ITEM, (stack, ctx) -> new ItemCell.Handler(stack), Ic2Items.EMPTY_CELL.get(), Ic2Items.WATER_CELL.get(), Ic2Items.LAVA_CELL.get());

        for (var cell : Ic2Items.FLUID_CELLS.values())
            event.registerItem(Capabilities.FluidHandler.ITEM, (stack, ctx) -> new ItemCell.Handler(stack), cell.get());

        // The universal cell uses its own static handler factory instead of ItemCell.Handler.
        event.registerItem(Capabilities.FluidHandler.ITEM, (stack, ctx) -> ItemFluidCell.handler(stack), Ic2Items.UNIVERSAL_FLUID_CELL.get());
    }

    /**
     * The registrar version string "1" is the network protocol version. Four payloads go from
     * server to client and three from client to server, each decoded by its CODEC and passed to
     * its handle method.
     */
    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar r = event.registrar("1");
        r.playToClient(ContainerSyncPayload.TYPE, ContainerSyncPayload.CODEC, ContainerSyncPayload::handle);
        r.playToClient(TileEventPayload.TYPE, TileEventPayload.CODEC, TileEventPayload::handle);
        r.playToServer(ContainerEventPayload.TYPE, ContainerEventPayload.CODEC, ContainerEventPayload::handle);
        r.playToClient(ItemScanner.ScanResult.TYPE, ItemScanner.ScanResult.CODEC, ItemScanner.ScanResult::handle);
        r.playToClient(UuSync.Values.TYPE, UuSync.Values.CODEC, UuSync.Values::handle);
        r.playToServer(EntityIC2Boat.CrashPayload.TYPE, EntityIC2Boat.CrashPayload.CODEC, EntityIC2Boat.CrashPayload::handle);
        r.playToServer(Keyboard.KeyStatePayload.TYPE, Keyboard.KeyStatePayload.CODEC, Keyboard.KeyStatePayload::handle);
    }
}
