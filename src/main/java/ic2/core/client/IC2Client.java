/*
 * Client-side wiring on the mod event bus. During client setup it installs the sound factory and
 * the scanner's client handler, then queues work that registers model-override properties on the
 * items that need them. Separate handlers add an armour charge HUD drawn above every other GUI
 * layer, give rubber leaves a birch foliage tint, and register block-entity and entity renderers.
 * A single screen factory serves both menu types and picks the GUI by testing the concrete
 * container class in a fixed order, throwing if nothing matches. Each handler is static and is
 * found through the class annotation, so it runs whenever NeoForge fires the matching event.
 */
package ic2.core.client;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.ContainerBase;
import ic2.core.IC2;
import ic2.core.audio.AudioSource;
import ic2.core.block.generator.container.ContainerGenerator;
import ic2.core.block.generator.container.ContainerGenerators2;
import ic2.core.block.generator.container.ContainerGeoGenerator;
import ic2.core.block.generator.container.ContainerSolarGenerator;
import ic2.core.block.generator.container.ContainerWaterGenerator;
import ic2.core.block.generator.container.ContainerWindGenerator;
import ic2.core.block.generator.gui.GuiGenerator;
import ic2.core.block.generator.gui.GuiGenerators2;
import ic2.core.block.generator.gui.GuiGeoGenerator;
import ic2.core.block.generator.gui.GuiSolarGenerator;
import ic2.core.block.generator.gui.GuiWaterGenerator;
import ic2.core.block.generator.gui.GuiWindGenerator;
import ic2.core.block.heatgenerator.ContainerHeatGenerators;
import ic2.core.block.heatgenerator.GuiHeatGenerators;
import ic2.core.block.kineticgenerator.ContainerKineticGenerators;
import ic2.core.block.kineticgenerator.GuiKineticGenerators;
import ic2.core.block.machine.container.ContainerAdvMiner;
import ic2.core.block.machine.container.ContainerBlastFurnace;
import ic2.core.block.machine.container.ContainerBlockCutter;
import ic2.core.block.machine.container.ContainerCanner;
import ic2.core.block.machine.container.ContainerCentrifuge;
import ic2.core.block.machine.container.ContainerElectrolyzer;
import ic2.core.block.machine.container.ContainerFluidBottler;
import ic2.core.block.machine.container.ContainerFluidMachines;
import ic2.core.block.machine.container.ContainerInduction;
import ic2.core.block.machine.container.ContainerIronFurnace;
import ic2.core.block.machine.container.ContainerLathe;
import ic2.core.block.machine.container.ContainerLogistics;
import ic2.core.block.machine.container.ContainerMagnetizer;
import ic2.core.block.machine.container.ContainerMatter;
import ic2.core.block.machine.container.ContainerMetalFormer;
import ic2.core.block.machine.container.ContainerMiner;
import ic2.core.block.machine.container.ContainerNuke;
import ic2.core.block.machine.container.ContainerOreWashing;
import ic2.core.block.machine.container.ContainerPump;
import ic2.core.block.machine.container.ContainerSolidCanner;
import ic2.core.block.machine.container.ContainerStandardMachine;
import ic2.core.block.machine.container.ContainerSteamMachines;
import ic2.core.block.machine.container.ContainerStirlingKineticGenerator;
import ic2.core.block.machine.container.ContainerThermalFluids;
import ic2.core.block.machine.container.ContainerUu;
import ic2.core.block.machine.gui.GuiAdvMiner;
import ic2.core.block.machine.gui.GuiCanners;
import ic2.core.block.machine.gui.GuiFluidMachines;
import ic2.core.block.machine.gui.GuiIronFurnace;
import ic2.core.block.machine.gui.GuiLathe;
import ic2.core.block.machine.gui.GuiLogistics;
import ic2.core.block.machine.gui.GuiMachines;
import ic2.core.block.machine.gui.GuiMagnetizer;
import ic2.core.block.machine.gui.GuiMatter;
import ic2.core.block.machine.gui.GuiMiner;
import ic2.core.block.machine.gui.GuiNuke;
import ic2.core.block.machine.gui.GuiPump;
import ic2.core.block.machine.gui.GuiStandardMachine;
import ic2.core.block.machine.gui.GuiSteamMachines;
import ic2.core.block.machine.gui.GuiStirlingKineticGenerator;
import ic2.core.block.machine.gui.GuiThermalFluids;
import ic2.core.block.machine.gui.GuiUu;
import ic2.core.block.machine.tileentity.TileEntityCompressor;
import ic2.core.block.machine.tileentity.TileEntityElectricFurnace;
import ic2.core.block.machine.tileentity.TileEntityExtractor;
import ic2.core.block.machine.tileentity.TileEntityMacerator;
import ic2.core.block.machine.tileentity.TileEntityRecycler;
import ic2.core.block.personal.ContainerEnergyOMat;
import ic2.core.block.personal.ContainerPersonalChest;
import ic2.core.block.personal.ContainerTradeOMat;
import ic2.core.block.personal.GuiEnergyOMat;
import ic2.core.block.personal.GuiPersonalChest;
import ic2.core.block.personal.GuiTradeOMat;
import ic2.core.block.reactor.ContainerNuclearReactor;
import ic2.core.block.reactor.ContainerReactorFluidPort;
import ic2.core.block.reactor.GuiNuclearReactor;
import ic2.core.block.wiring.ContainerChargepad;
import ic2.core.block.wiring.ContainerElectricBlock;
import ic2.core.block.wiring.ContainerTransformer;
import ic2.core.block.wiring.GuiChargepad;
import ic2.core.block.wiring.GuiElectricBlock;
import ic2.core.block.wiring.GuiTransformer;
import ic2.core.crop.ContainerCrops;
import ic2.core.crop.GuiCrops;
import ic2.core.item.BaseElectricItem;
import ic2.core.item.GuiContainmentbox;
import ic2.core.item.GuiToolbox;
import ic2.core.item.ItemBooze;
import ic2.core.item.ItemContainmentbox;
import ic2.core.item.ItemCropAnalyzer;
import ic2.core.item.ItemToolbox;
import ic2.core.item.ItemUpgradeModule;
import ic2.core.item.armor.ArmorUtil;
import ic2.core.item.boat.RenderIC2Boat;
import ic2.core.item.tool.GuiToolMeter;
import ic2.core.item.tool.ItemNanoSaber;
import ic2.core.item.tool.ItemScanner;
import ic2.core.item.tool.ItemToolMeter;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Entities;
import ic2.core.ref.Ic2Items;
import ic2.core.ref.Ic2Menus;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.TntRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.FoliageColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Restricts subscription to the physical client and to the mod bus, which carries the setup,
 * registration and renderer events handled below.
 */
@EventBusSubscriber(modid = "ic2", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class IC2Client {
	/**
	 * Only static handlers exist, so the class is never instantiated.
	 */
	private IC2Client() {
	}

	@SubscribeEvent
	static void setup(FMLClientSetupEvent event) {
		// Binds the static factory AudioSource uses to the client-only MachineSound constructor.
		// This is assigned directly during setup, not inside the queued work below.
		AudioSource.factory = MachineSound::new;
		// The handler ignores its context argument and only opens the scanner GUI for the given
		// player.
		ItemScanner.ScanResult.clientHandler = (player, ctx) -> GuiToolScanner.open(player);
		// Setup events can run off the main thread, so the ItemProperties registrations are
		// deferred through enqueueWork to run on the main thread.
		event.enqueueWork(() -> {
			// Walks every item in the registry. The four checks are separate ifs rather than
			// else-ifs, so an item matching more than one type gets every matching property.
			for (var item : Ic2Items.REGISTRY.getEntries()) {
				if (item.get() instanceof BaseElectricItem electric) {
					// The charge_level property is the item's charge level divided by four. For
					// example, a chargeLevel of 3 gives 0.75, which model overrides compare
					// against their thresholds.
					ItemProperties.register(electric, IC2.id("charge_level"), (stack, level, entity, seed) -> {
						return BaseElectricItem.chargeLevel(stack, electric.getMaxCharge(stack)) / 4f;
					});
				}
				// Only the type test is needed here, so the registry entry itself is passed rather
				// than a pattern variable.
				if (item.get() instanceof ItemNanoSaber) {
					ItemProperties.register(item.get(), IC2.id("active"), (stack, level, entity, seed) -> {
						// Model overrides see 1 while the saber is active and 0 otherwise.
						return ItemNanoSaber.isActive(stack) ? 1 : 0;
					});
				}
				if (item.get() instanceof ItemBooze) {
					ItemProperties.register(item.get(), IC2.id("booze"), (stack, level, entity, seed) -> {
						// The booze model index is scaled by a tenth. For example, index 7 becomes
						// 0.7, so override thresholds must use the same scale.
						return ItemBooze.modelIndex(stack) / 10f;
					});
				}
				if (item.get() instanceof ItemUpgradeModule) {
					ItemProperties.register(item.get(), IC2.id("dir"), (stack, level, entity, seed) -> {
						// The upgrade direction is divided by six. For example, direction 3
						// becomes 0.5.
						return ItemUpgradeModule.getDirection(stack) / 6f;
					});
				}
			}
		});
	}

	@SubscribeEvent
	static void guiLayers(RegisterGuiLayersEvent event) {
		// registerAboveAll places the armour HUD over every other GUI layer, under the id
		// ic2:armor_hud.
		event.registerAboveAll(IC2.id("armor_hud"), IC2Client::drawArmorHud);
	}

	/** At the worn helmet's HudMode 1, each worn electric armour piece's charge in percent; at 2, also its stored and maximum EU. */
	static void drawArmorHud(GuiGraphics graphics, DeltaTracker delta) {
		Minecraft mc = Minecraft.getInstance();
		// With no player, the empty stack stands in for the helmet, so the mode read below still
		// has a stack to inspect.
		ItemStack helmet = mc.player == null ? ItemStack.EMPTY : mc.player.getItemBySlot(EquipmentSlot.HEAD);
		// The short stored under HudMode is widened to int. Mode 0 means the HUD draws nothing.
		int mode = ArmorUtil.tag(helmet).getShort("HudMode");
		if (mode == 0) {
			return;
		}
		int y = 4;
		// Non-electric armour pieces are skipped without using a line, so drawn entries stay
		// packed together.
		for (ItemStack stack : mc.player.getArmorSlots()) {
			if (stack.getItem() instanceof IElectricItem item) {
				double charge = ElectricItem.manager.getCharge(stack);
				double max = item.getMaxCharge(stack);
				// The percentage is charge × 100 / max, rounded. For example, 30000 of 40000 EU
				// gives 3000000 / 40000 = 75, shown as "Name: 75%".
				String text = stack.getHoverName().getString() + ": " + Math.round(charge * 100 / max) + "%";
				// Mode 2 appends the stored and maximum EU truncated to whole numbers, for example
				// "Name: 75% (30000/40000 EU)". Any other non-zero mode shows only the percentage.
				// Text is drawn in white.
				graphics.drawString(mc.font, mode == 2 ? text + " (" + (long) charge + "/" + (long) max + " EU)" : text, 4, y, 0xFFFFFF);
				// The line only advances when something was drawn.
				y += 10;
			}
		}
	}

	@SubscribeEvent
	static void blockColors(RegisterColorHandlersEvent.Block event) {
		// Rubber leaves in the world always get the birch foliage colour; state, position and tint
		// index are ignored.
		event.register((state, level, pos, tint) -> FoliageColor.getBirchColor(), Ic2Blocks.RUBBER_LEAVES.get());
	}

	@SubscribeEvent
	static void itemColors(RegisterColorHandlersEvent.Item event) {
		// Applies the same birch colour to the rubber leaves item, so the inventory icon matches
		// the placed block.
		event.register((stack, tint) -> FoliageColor.getBirchColor(), Ic2Blocks.RUBBER_LEAVES.get());
	}

	@SubscribeEvent
	static void renderers(EntityRenderersEvent.RegisterRenderers event) {
		// Block-entity renderers are bound by block-entity type and entity renderers by entity
		// type. Each constructor reference is called with the context NeoForge supplies.
		event.registerBlockEntityRenderer(Ic2BlockEntities.CROP.get(), CropRenderer::new);
		event.registerBlockEntityRenderer(Ic2BlockEntities.PERSONAL_CHEST.get(), RenderPersonalChest::new);
		event.registerBlockEntityRenderer(Ic2BlockEntities.FOAM_WALL.get(), RenderFoamWall::new);
		// The mining laser projectile uses its own renderer class.
		event.registerEntityRenderer(Ic2Entities.MINING_LASER.get(), RenderMiningLaser::new);
		// All three boat entity types share one renderer class.
		event.registerEntityRenderer(Ic2Entities.CARBON_BOAT.get(), RenderIC2Boat::new);
		event.registerEntityRenderer(Ic2Entities.RUBBER_BOAT.get(), RenderIC2Boat::new);
		event.registerEntityRenderer(Ic2Entities.ELECTRIC_BOAT.get(), RenderIC2Boat::new);
		// Dynamite reuses the vanilla thrown-item renderer, so it is drawn as its item sprite.
		event.registerEntityRenderer(Ic2Entities.DYNAMITE.get(), ThrownItemRenderer::new);
		// Plain, detector and splitter cables share RenderCableFoam.
		event.registerBlockEntityRenderer(Ic2BlockEntities.CABLE.get(), RenderCableFoam::new);
		event.registerBlockEntityRenderer(Ic2BlockEntities.DETECTOR_CABLE.get(), RenderCableFoam::new);
		event.registerBlockEntityRenderer(Ic2BlockEntities.SPLITTER_CABLE.get(), RenderCableFoam::new);
		// The IC2 explosive entity is drawn with the vanilla primed-TNT renderer.
		event.registerEntityRenderer(Ic2Entities.IC2_EXPLOSIVE.get(), TntRenderer::new);
		// Wind and water kinetic generators share one renderer.
		event.registerBlockEntityRenderer(Ic2BlockEntities.WIND_KINETIC_GENERATOR.get(), KineticGeneratorRenderer::new);
		event.registerBlockEntityRenderer(Ic2BlockEntities.WATER_KINETIC_GENERATOR.get(), KineticGeneratorRenderer::new);
	}

	@SubscribeEvent
	static void screens(RegisterMenuScreensEvent event) {
		// Both menu types (block menus and handheld-item menus) route to the same screen method.
		// The lambdas adapt its signature to the screen constructor the event expects.
		event.register(Ic2Menus.TILE.get(), (menu, inv, title) -> screen(menu, inv, title));
		event.register(Ic2Menus.HANDHELD.get(), (menu, inv, title) -> screen(menu, inv, title));
	}

	/**
	 * Tests run top to bottom and the first match returns. A container that is an instance of
	 * several listed types gets the earlier branch, so reordering can change which GUI opens.
	 */
	private static Screen screen(ContainerBase<?> menu, Inventory inv, Component title) {
		// Personal chest, trade-o-mat and energy-o-mat containers are handled first, before any
		// machine checks.
		if (menu instanceof ContainerPersonalChest container) return new GuiPersonalChest(container, inv, title);
		else if (menu instanceof ContainerTradeOMat container) return new GuiTradeOMat(container, inv, title);
		else if (menu instanceof ContainerEnergyOMat container) return new GuiEnergyOMat(container, inv, title);
		else if (menu.getClass() == ContainerStandardMachine.class) {
			// Only the plain standard machine container, picked by its tile entity
			ContainerStandardMachine<?> machine = (ContainerStandardMachine<?>) menu;
			// The tile entity behind the container selects the texture name and translation key.
			// The five standard machines share one GUI class that differs only in these two
			// strings.
			if (machine.base instanceof TileEntityMacerator) {
				return new GuiStandardMachine(machine, inv, title, "guimacerator", "ic2.Macerator.gui.name");
			} else if (machine.base instanceof TileEntityExtractor) {
				return new GuiStandardMachine(machine, inv, title, "guiextractor", "ic2.Extractor.gui.name");
			} else if (machine.base instanceof TileEntityCompressor) {
				return new GuiStandardMachine(machine, inv, title, "guicompressor", "ic2.Compressor.gui.name");
			} else if (machine.base instanceof TileEntityElectricFurnace) {
				return new GuiStandardMachine(machine, inv, title, "guielecfurnace", "ic2.ElecFurnace.gui.name");
			} else if (machine.base instanceof TileEntityRecycler) {
				return new GuiStandardMachine(machine, inv, title, "guirecycler", "ic2.Recycler.gui.name");
			}
		}
		// Reached by every other container, and also by a plain standard-machine container whose
		// tile is none of the five above, since that branch does not return in that case.
		if (menu instanceof ContainerInduction container) {
			return new GuiMachines.Induction(container, inv, title);
		} else if (menu instanceof ContainerMetalFormer container) {
			return new GuiMachines.MetalFormer(container, inv, title);
		} else if (menu instanceof ContainerOreWashing container) {
			return new GuiMachines.OreWashing(container, inv, title);
		} else if (menu instanceof ContainerCentrifuge container) {
			return new GuiMachines.Centrifuge(container, inv, title);
		} else if (menu instanceof ContainerBlockCutter container) {
			return new GuiMachines.BlockCutter(container, inv, title);
		} else if (menu instanceof ContainerBlastFurnace container) {
			return new GuiMachines.BlastFurnace(container, inv, title);
		} else if (menu instanceof ContainerHeatGenerators.Solid container) {
			return new GuiHeatGenerators.Solid(container, inv, title);
		} else if (menu instanceof ContainerHeatGenerators.RT container) {
			return new GuiHeatGenerators.RT(container, inv, title);
		} else if (menu instanceof ContainerHeatGenerators.Electric container) {
			return new GuiHeatGenerators.Electric(container, inv, title);
		} else if (menu instanceof ContainerGenerators2.RTG container) {
			return new GuiGenerators2.RTG(container, inv, title);
		} else if (menu instanceof ContainerGenerators2.Semifluid container) {
			return new GuiGenerators2.Semifluid(container, inv, title);
		} else if (menu instanceof ContainerGenerators2.Stirling container) {
			return new GuiGenerators2.Stirling(container, inv, title);
		} else if (menu instanceof ContainerGenerators2.Kinetic container) {
			return new GuiGenerators2.Kinetic(container, inv, title);
		} else if (menu instanceof ContainerKineticGenerators.Wind container) {
			return new GuiKineticGenerators.Wind(container, inv, title);
		} else if (menu instanceof ContainerKineticGenerators.Water container) {
			return new GuiKineticGenerators.Water(container, inv, title);
		} else if (menu instanceof ContainerKineticGenerators.Electric container) {
			return new GuiKineticGenerators.Electric(container, inv, title);
		} else if (menu instanceof ContainerMatter container) {
			return new GuiMatter(container, inv, title);
		} else if (menu instanceof ContainerUu.Scanner container) {
			return new GuiUu.Scanner(container, inv, title);
		} else if (menu instanceof ContainerUu.Replicator container) {
			return new GuiUu.Replicator(container, inv, title);
		} else if (menu instanceof ContainerUu.PatternStorage container) {
			return new GuiUu.PatternStorage(container, inv, title);
		} else if (menu instanceof ContainerNuclearReactor container) {
			return new GuiNuclearReactor(container, inv, title);
		} else if (menu instanceof ContainerReactorFluidPort container) {
			return new GuiNuclearReactor.FluidPort(container, inv, title);
		} else if (menu instanceof ContainerSteamMachines.Boiler container) {
			return new GuiSteamMachines(container, inv, title);
		} else if (menu instanceof ContainerSteamMachines.Turbine container) {
			return new GuiSteamMachines(container, inv, title);
		} else if (menu instanceof ContainerThermalFluids.Generator container) {
			// GuiThermalFluids takes two strings that differ per container. The fermenter branch
			// further down passes its own pair.
			return new GuiThermalFluids(container, inv, title, "fluid_heat_generator", "guifluidheatgenerator");
		} else if (menu instanceof ContainerThermalFluids.Exchanger container) {
			return new GuiThermalFluids(container, inv, title, "liquid_heat_exchanger", "guiheatsourcefluid");
		} else if (menu instanceof ContainerNuke container) {
			return new GuiNuke(container, inv, title);
		} else if (menu instanceof ContainerAdvMiner container) {
			return new GuiAdvMiner(container, inv, title);
		} else if (menu instanceof ContainerLathe container) {
			return new GuiLathe(container, inv, title);
		} else if (menu instanceof ContainerStirlingKineticGenerator container) {
			return new GuiStirlingKineticGenerator(container, inv, title);
		} else if (menu instanceof ContainerThermalFluids.Fermenter container) {
			return new GuiThermalFluids(container, inv, title, "fermenter", "guifermenter");
		} else if (menu instanceof ContainerFluidMachines.Distributor container) {
			return new GuiFluidMachines(container, inv, title, "fluid_distributor", "guifluiddistributor");
		} else if (menu instanceof ContainerFluidMachines.Regulator container) {
			return new GuiFluidMachines(container, inv, title, "fluid_regulator", "guifluidregulator");
		} else if (menu instanceof ContainerFluidMachines.Condenser container) {
			return new GuiFluidMachines(container, inv, title, "condenser", "guicondenser");
		} else if (menu instanceof ContainerFluidMachines.Solar container) {
			return new GuiFluidMachines(container, inv, title, "solar_distiller", "guisolardestiller");
		} else if (menu instanceof ContainerLogistics.Sorter container) {
			return new GuiLogistics.Sorter(container, inv, title);
		} else if (menu instanceof ContainerLogistics.Buffer container) {
			return new GuiLogistics.Buffer(container, inv, title);
		} else if (menu instanceof ContainerCrops.Matron container) {
			return new GuiCrops.Matron(container, inv, title);
		} else if (menu instanceof ContainerCrops.Harvester container) {
			return new GuiCrops.Harvester(container, inv, title);
		} else if (menu instanceof ItemCropAnalyzer.Container container) {
			return new GuiCrops.Analyzer(container, inv, title);
		} else if (menu instanceof ItemToolbox.Container container) {
			return new GuiToolbox(container, inv, title);
		} else if (menu instanceof ItemContainmentbox.Container container) {
			return new GuiContainmentbox(container, inv, title);
		} else if (menu instanceof ItemToolMeter.Container container) {
			return new GuiToolMeter(container, inv, title);
		} else if (menu instanceof ContainerChargepad container) {
			return new GuiChargepad(container, inv, title);
		} else if (menu instanceof ContainerMagnetizer container) {
			return new GuiMagnetizer(container, inv, title);
		} else if (menu instanceof ContainerElectrolyzer container) {
			return new GuiMagnetizer.Electrolyzer(container, inv, title);
		} else if (menu instanceof ContainerCanner container) {
			return new GuiCanners.Canner(container, inv, title);
		} else if (menu instanceof ContainerSolidCanner container) {
			return new GuiCanners.SolidCanner(container, inv, title);
		} else if (menu instanceof ContainerFluidBottler container) {
			return new GuiCanners.FluidBottler(container, inv, title);
		} else if (menu instanceof ContainerMiner container) {
			return new GuiMiner(container, inv, title);
		} else if (menu instanceof ContainerPump container) {
			return new GuiPump(container, inv, title);
		} else if (menu instanceof ContainerIronFurnace container) {
			return new GuiIronFurnace(container, inv, title);
		} else if (menu instanceof ContainerGenerator container) {
			return new GuiGenerator(container, inv, title);
		} else if (menu instanceof ContainerGeoGenerator container) {
			return new GuiGeoGenerator(container, inv, title);
		} else if (menu instanceof ContainerWaterGenerator container) {
			return new GuiWaterGenerator(container, inv, title);
		} else if (menu instanceof ContainerWindGenerator container) {
			return new GuiWindGenerator(container, inv, title);
		} else if (menu instanceof ContainerSolarGenerator container) {
			return new GuiSolarGenerator(container, inv, title);
		} else if (menu instanceof ContainerElectricBlock container) {
			return new GuiElectricBlock(container, inv, title);
		} else if (menu instanceof ContainerTransformer container) {
			return new GuiTransformer(container, inv, title);
		}
		// Reached when no branch matches. The message includes the menu's string form to help
		// identify the unhandled container.
		throw new IllegalStateException("No IC2 screen for " + menu);
	}
}
