/*
 * Runs a scripted, tick-counted session on the client. It builds display scenes in the integrated
 * server's overworld, moves the single player through them, writes screenshots, and logs a few
 * PASS/FAIL checks. Everything hangs off clientTick, which advances a static counter once per
 * client tick and compares it against fixed tick numbers, so most steps fire once at their tick
 * while a few ranges act on every tick inside them. World edits are queued onto the server thread
 * through server.execute, while screens, camera and key state are changed directly on the client
 * thread. Static fields carry state between ticks: origin anchors every scene, the GUI list sets
 * the offset all later steps count from, and boat ids are passed from setup tasks to the checks.
 */
package ic2.core.audit;

import com.mojang.blaze3d.platform.NativeImage;

import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.personal.TileEntityEnergyOMat;
import ic2.core.block.personal.TileEntityTradeOMat;
import ic2.core.block.wiring.BlockLuminator;
import ic2.core.block.wiring.CableType;
import ic2.core.crop.TileEntityCrop;
import ic2.core.item.boat.EntityIC2Boat;
import ic2.core.item.tool.ItemScanner;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Automated screenshot pass, run only when started with {@code -Dic2.audit=client}. It builds scenes in the
 * integrated server's world, opens GUIs and screenshots them into the {@code audit} directory, and logs PASS / FAIL
 * checks for the boats and the JEI pages.
 */
@EventBusSubscriber(modid = "ic2", value = Dist.CLIENT)
public final class ClientAudit {

    /**
     * Read once, at class load. Any value other than exactly "client", including an unset property
     * (equals on null gives false), turns every tick into an immediate return.
     */
    private static final boolean ENABLED = "client".equals(System.getProperty("ic2.audit"));

    private ClientAudit() {
    }

    /**
     * Starts at -1 so the first counted tick is 0. It only advances while both a player and an
     * integrated server exist, so time spent loading or on a remote server is never counted and
     * does not shift the schedule.
     */
    private static int tick = -1;
    /**
     * Anchor of every scene. It stays null until the tick-40 server task runs, and every later
     * server task and the GUI phase read it, so they depend on that task having already run.
     */
    private static BlockPos origin;
    /**
     * Filled on the server thread during the tick-40 task and read on the client thread from tick
     * 150 on. It is never cleared, and its size fixes how long the GUI phase lasts and so where
     * `end` falls.
     */
    private static final List<BlockPos> guis = new ArrayList<>();
    /**
     * Id of the boat under test. It first holds the electric boat on the water channel and is
     * replaced by the rubber boat's id at end+318.
     */
    private static int boatId;
    /**
     * Id of the electric boat left on the lava channel at end+318, looked up again for the float
     * check at end+385.
     */
    private static int lavaBoatId;
    /**
     * X position of the electric boat recorded at end+290; the end+310 task subtracts it from the
     * later position to get the speed.
     */
    private static double boatX;
    /**
     * Camera mode saved at end+300 so it can be put back at end+314, after the third-person boat
     * screenshot.
     */
    private static CameraType previousCamera;

    /**
     * Writes the current main render target to audit/<name> under the working directory.
     * createDirectories does nothing when the directory already exists, so calling it on every
     * shot is harmless. An IOException is rethrown unchecked and so escapes the tick handler.
     */
    private static void shot(Minecraft mc, String name) {
        try {
            Path out = Path.of("audit");
            Files.createDirectories(out);
            // try-with-resources closes the NativeImage and frees its native pixel memory even
            // when the write fails.
            try (NativeImage im = Screenshot.takeScreenshot(mc.getMainRenderTarget())) {
                im.writeToFile(out.resolve(name));
            }
        } catch (IOException e) {
            // Wrapped because the event handler cannot declare checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Fires after every client tick. Each step tests one tick value with ==, so it runs exactly
     * once, while the GUI, JEI and key-holding phases use ranges and act on every tick in them.
     * The if blocks are not written in tick order, so the true sequence comes from the numbers and
     * not from the order of the code. Server-side work is queued with execute and runs later on
     * the server thread, not inside this call.
     */
    @SubscribeEvent
    static void clientTick(ClientTickEvent.Post event) {
        if (!ENABLED) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // Covers the title screen, world loading and any connection without an integrated server;
        // the counter is not advanced in these cases.
        if (mc.player == null || mc.getSingleplayerServer() == null) {
            return;
        }
        tick++;
        // Logs a progress line at ticks 1, 101, 201 and so on, along with whichever screen is
        // open.
        if (tick % 100 == 1) {
            IC2.LOG.info("[client-audit] tick {} screen {}", tick, mc.screen);
        }
        // Respawn rather than sit on the death screen.
        if (mc.screen instanceof net.minecraft.client.gui.screens.DeathScreen) {
            // The counter keeps running while the respawn happens, so the scheduled steps are not
            // delayed by it.
            mc.player.respawn();
        }
        // The same server instance is captured by every lambda below.
        IntegratedServer server = mc.getSingleplayerServer();
        // One-time scene setup; the lambda runs on the server thread at its next task drain.
        if (tick == 40) {
            server.execute(() -> {
                ServerLevel level = server.overworld();
                // Index 0 is the only player in singleplayer; every task below looks the player up
                // this way and would throw if the list were empty.
                ServerPlayer player = server.getPlayerList().getPlayers().get(0);
                // Day time 6000 is midday, and these weather arguments give clear weather with no
                // rain or thunder, so the lighting is the same on every run.
                level.setDayTime(6000);
                level.setWeatherParameters(6000, 0, false, false);
                // Fixed height 120, four blocks south of the player; the scenes at later ticks are
                // all placed by offsets from this point.
                origin = new BlockPos(player.getBlockX(), 120, player.getBlockZ() + 4);
                // Stone floor one block below origin, 81 blocks along x (-16..64) by 33 along z.
                // Flag 3 both notifies neighbours and sends the change to clients.
                for (BlockPos p : BlockPos.betweenClosed(origin.offset(-16, -1, -16), origin.offset(64, -1, 16))) {
                    level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
                }
                // Clears a 25×25×6 pocket above the floor where the block wall is built, so
                // existing terrain cannot hide it.
                for (BlockPos p : BlockPos.betweenClosed(origin.offset(-12, 0, -2), origin.offset(12, 24, 3))) {
                    level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
                }
                // Peaceful difficulty together with invulnerability and flight keeps mobs, damage
                // and falling from disturbing the scripted camera positions.
                server.setDifficulty(net.minecraft.world.Difficulty.PEACEFUL, true);
                player.setGameMode(GameType.SURVIVAL);
                player.getAbilities().invulnerable = true;
                player.getAbilities().mayfly = true;
                player.getAbilities().flying = true;
                // Pushes the changed abilities to the client; without this call the client would
                // not know the player may fly.
                player.onUpdateAbilities();
                player.setHealth(player.getMaxHealth());
                // Counts only the blocks actually placed, so skipped blocks leave no gap in the
                // grid.
                int i = 0;
                // Walks every registered block in registry order and builds a wall of them facing
                // the camera.
                for (net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.level.block.Block, ? extends net.minecraft.world.level.block.Block> b : Ic2Blocks.REGISTRY.getEntries()) {
                    // Fluid blocks and luminators are skipped here; luminators get their own
                    // powered scene at end+135.
                    if (b.get() instanceof net.minecraft.world.level.block.LiquidBlock
                            || b.get() instanceof BlockLuminator) {
                        continue;
                    }
                    // Nineteen blocks per row from x -9 to +9, with rows stacked two blocks apart
                    // upward at z 0. Example: i = 20 gives x offset -9 + 20 % 19 = -8 and y offset
                    // (20 / 19) * 2 = 2.
                    BlockPos p = origin.offset(-9 + i % 19, (i / 19) * 2, 0);
                    BlockState state = b.get().defaultBlockState();
                    // Blocks with FACING are turned north, toward the player who is later placed
                    // at negative z, and are also given ACTIVE. setValue throws when a state lacks
                    // ACTIVE, so every block with FACING here must also have ACTIVE. Even i gives
                    // active, odd gives idle.
                    if (state.hasProperty(BlockTileEntity.FACING)) {
                        state = state.setValue(BlockTileEntity.FACING, net.minecraft.core.Direction.NORTH)
                                .setValue(BlockTileEntity.ACTIVE, i % 2 == 0);
                    }
                    // setBlock creates the block entity, so the getBlockEntity checks below see
                    // the new one.
                    level.setBlock(p, state, 3);
                    // Remember blocks with a GUI to open later in the pass.
                    if (level.getBlockEntity(p) instanceof IHasGui) {
                        // Positions collected here are later opened one per 20 ticks starting at
                        // tick 150.
                        guis.add(p);
                    }
                    // Each of the following instanceof blocks preloads one kind of machine with
                    // items, fluids or counters so that its GUI shows content; they are
                    // independent checks and at most the matching ones apply.
                    if (level.getBlockEntity(p) instanceof ic2.core.block.kineticgenerator.TileEntityKineticGenerators.Rotor rotorGen) {
                        rotorGen.rotorSlot.put(new ItemStack(Ic2Items.CARBON_ROTOR.get()));
                        // A fitted rotor together with a non-zero speed gives the rotor something
                        // to show turning.
                        rotorGen.setRotationSpeed(1f);
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.machine.tileentity.TileEntityNuke n) {
                        n.outsideSlot.put(new ItemStack(Ic2Blocks.INDUSTRIAL_TNT.get(), 32));
                        n.insideSlot.put(new ItemStack(ic2.core.ref.Ic2Items.get("uranium_235"), 4));
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.machine.tileentity.TileEntityAdvMiner m) {
                        m.scannerSlot.put(Ic2Items.OV_SCANNER.get().charged());
                        m.ListSlot.put(new ItemStack(Items.COBBLESTONE));
                        // Field set directly, with no charging step.
                        m.energy = 3_000_000D;
                        // 119 is origin's y minus one, the layer of the stone floor laid above.
                        m.minelayer = 119;
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.machine.tileentity.TileEntityLathe l) {
                        l.latheSlot.put(ic2.core.item.resources.ItemLatheDefault.getStackForState(
                                new ItemStack(Ic2Items.IRON_TURNING_BLANK.get()), 0x32323));
                        l.toolSlot.put(new ItemStack(Ic2Items.LATHING_TOOL.get()));
                        // Buffer value assigned directly on the block entity.
                        l.kUBuffer = 5000;
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.kineticgenerator.TileEntityStirlingKineticGenerator s) {
                        s.inputTank.fill(new net.neoforged.neoforge.fluids.FluidStack(Fluids.WATER, 1500),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                        s.outputTank.fill(new net.neoforged.neoforge.fluids.FluidStack(
                                        ic2.core.fluid.Ic2Fluids.HOT_WATER.get(), 500),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                        s.kUBuffer = 1200;
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.machine.tileentity.TileEntitySteamGenerator boiler) {
                        boiler.waterTank.fill(new net.neoforged.neoforge.fluids.FluidStack(
                                        ic2.core.fluid.Ic2Fluids.DISTILLED_WATER.get(), 7500),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                        // Heat and valve values are written straight into the fields, so the GUI
                        // shows them without the machine running.
                        boiler.systemheat = 100f;
                        boiler.pressurevalve = 220;
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.kineticgenerator.TileEntitySteamKineticGenerator t) {
                        t.turbineSlot.put(new ItemStack(Ic2Items.STEAM_TURBINE.get()));
                        t.waterTank.fill(new net.neoforged.neoforge.fluids.FluidStack(
                                        ic2.core.fluid.Ic2Fluids.DISTILLED_WATER.get(), 250),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.heatgenerator.TileEntityFluidHeatGenerator h) {
                        h.tank.fill(new net.neoforged.neoforge.fluids.FluidStack(
                                        ic2.core.fluid.Ic2Fluids.BIOGAS.get(), 7500),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.machine.tileentity.TileEntityLiquidHeatExchanger h) {
                        // Puts a heat conductor into each of conductor slots 0 to 9.
                        for (int n = 0; n < 10; n++) {
                            h.conductors.put(n, new ItemStack(Ic2Items.get("heat_conductor")));
                        }
                        h.inputTank.fill(new net.neoforged.neoforge.fluids.FluidStack(
                                        ic2.core.fluid.Ic2Fluids.HOT_COOLANT.get(), 1500),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                        h.outputTank.fill(new net.neoforged.neoforge.fluids.FluidStack(
                                        ic2.core.fluid.Ic2Fluids.COOLANT.get(), 1000),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.machine.tileentity.TileEntityFermenter f) {
                        f.inputTank.fill(new net.neoforged.neoforge.fluids.FluidStack(
                                        ic2.core.fluid.Ic2Fluids.BIOMASS.get(), 5000),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                        f.outputTank.fill(new net.neoforged.neoforge.fluids.FluidStack(
                                        ic2.core.fluid.Ic2Fluids.BIOGAS.get(), 500),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                        // Heat and progress set directly so the gauges show partly filled.
                        f.heatbuffer = 4000;
                        f.progress = 250;
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.machine.tileentity.TileEntityFluidDistributor d) {
                        d.tank.fill(new net.neoforged.neoforge.fluids.FluidStack(Fluids.WATER, 750),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                        // Marks the distributor active so it is drawn and shown in its active
                        // state.
                        d.setActive(true);
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.machine.tileentity.TileEntityFluidRegulator r) {
                        r.tank.fill(new net.neoforged.neoforge.fluids.FluidStack(Fluids.WATER, 7500),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                        // Output rate and energy assigned directly.
                        r.outputmb = 250;
                        r.energy = 5000D;
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.machine.tileentity.TileEntityCondenser c) {
                        c.inputTank.fill(new net.neoforged.neoforge.fluids.FluidStack(
                                        ic2.core.fluid.Ic2Fluids.STEAM.get(), 90000),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                        c.outputTank.fill(new net.neoforged.neoforge.fluids.FluidStack(
                                        ic2.core.fluid.Ic2Fluids.DISTILLED_WATER.get(), 500),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                    }
                    if (level.getBlockEntity(p) instanceof ic2.core.block.machine.tileentity.TileEntitySolarDistiller d) {
                        d.inputTank.fill(new net.neoforged.neoforge.fluids.FluidStack(Fluids.WATER, 7500),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                        d.outputTank.fill(new net.neoforged.neoforge.fluids.FluidStack(
                                        ic2.core.fluid.Ic2Fluids.DISTILLED_WATER.get(), 5000),
                                net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE);
                    }
                    if (level.getBlockEntity(p) instanceof TileEntityTradeOMat t) {
                        t.demandSlot.put(new ItemStack(Items.EMERALD, 2));
                        t.offerSlot.put(new ItemStack(Items.APPLE, 3));
                        // Set on the owner-view Trade-O-Mat in the registry wall; the extra O-Mats
                        // placed below are filled separately.
                        t.totalTradeCount = 7;
                    }
                    if (level.getBlockEntity(p) instanceof TileEntityEnergyOMat t) {
                        t.demandSlot.put(new ItemStack(Items.REDSTONE));
                    }
                    i++;
                }
                // A Trade-O-Mat and an Energy-O-Mat for the customer view of their GUIs.
                com.mojang.authlib.GameProfile trader =
                        new com.mojang.authlib.GameProfile(java.util.UUID.nameUUIDFromBytes("ic2trader".getBytes()), "Trader");
                // Adds a second Trade-O-Mat (k = 0, x -4) and Energy-O-Mat (k = 1, x 0) behind the
                // wall at z +3; permitsAccess is called on each with a fixed profile whose UUID
                // comes from nameUUIDFromBytes and is therefore the same on every run.
                for (int k = 0; k < 2; k++) {
                    BlockPos p = origin.offset(-4 + k * 4, 0, 3);
                    level.setBlock(p, (k == 0 ? ic2.core.ref.Ic2Blocks.TRADE_O_MAT
                            : ic2.core.ref.Ic2Blocks.ENERGY_O_MAT).get().defaultBlockState(), 3);
                    if (level.getBlockEntity(p) instanceof ic2.core.block.personal.IPersonalBlock pb) {
                        pb.permitsAccess(trader);
                    }
                    // Same trade contents as the registry-wall Trade-O-Mat, but without the trade
                    // count.
                    if (level.getBlockEntity(p) instanceof TileEntityTradeOMat t) {
                        t.demandSlot.put(new ItemStack(Items.EMERALD, 2));
                        t.offerSlot.put(new ItemStack(Items.APPLE, 3));
                    }
                    if (level.getBlockEntity(p) instanceof TileEntityEnergyOMat t) {
                        t.demandSlot.put(new ItemStack(Items.REDSTONE));
                        // paidFor is written directly to give the customer view a non-zero value.
                        t.paidFor = 2500;
                    }
                    // Added without the IHasGui check; the GUI phase still opens a menu only if
                    // the block entity really implements IHasGui. The screenshot name check at
                    // capture time adds the _customer suffix for these.
                    guis.add(p);
                }
                // Every cable type in a row to screenshot.
                int ci = 0;
                // One column per cable type at z -4, two blocks apart from x -10; ci keeps
                // counting across every type.
                for (CableType type : CableType.values()) {
                    BlockPos cp = origin.offset(-10 + ci * 2, 0, -4);
                    BlockState cs = Ic2Blocks.CABLES.get(type).get().defaultBlockState();
                    // Only colourable types at even positions are coloured, with colour 1 + ci;
                    // for example ci = 4 gives colour 5.
                    if (type.colorable && ci % 2 == 0) {
                        cs = cs.setValue(ic2.core.block.wiring.BlockCable.COLOR, 1 + ci);
                    }
                    // Each cable is three blocks long along z, plus one block above the first so a
                    // vertical joint shows too.
                    for (int k = 0; k < 3; k++) {
                        level.setBlock(cp.offset(0, 0, k), cs, 3);
                    }
                    level.setBlock(cp.offset(0, 1, 0), cs, 3);
                    ci++;
                }
                // Cables with foam applied, the last one also coloured.
                for (int f = 0; f < 3; f++) {
                    // Three insulated copper cables two blocks apart at z -7: f = 0 gets foam 1, f
                    // = 1 and f = 2 get foam 2, and only f = 2 is also coloured.
                    BlockPos fp = origin.offset(-2 + f * 2, 0, -7);
                    level.setBlock(fp, Ic2Blocks.CABLES.get(ic2.core.block.wiring.CableType.insulated_copper).get().defaultBlockState(), 3);
                    // Foam and colour are changed through the cable's block entity, which setBlock
                    // has just created.
                    if (level.getBlockEntity(fp) instanceof ic2.core.block.wiring.TileEntityCable fc) {
                        fc.changeFoam(f == 0 ? 1 : 2);
                        if (f == 2) {
                            fc.changeColor(4);
                        }
                    }
                }
                // Dynamite blocks next to a hovering thrown stick.
                level.setBlock(origin.offset(-1, 0, -7), Ic2Blocks.DYNAMITE.get().defaultBlockState(), 3);
                // Remote dynamite at x +1, the plain one at x -1, both on the floor at z -7.
                level.setBlock(origin.offset(1, 0, -7), Ic2Blocks.DYNAMITE_REMOTE.get().defaultBlockState(), 3);
                // The stone at z -6 is directly south of the dynamite at z -7, which faces north
                // away from it.
                level.setBlock(origin.offset(3, 0, -6), Blocks.STONE.defaultBlockState(), 3);
                level.setBlock(origin.offset(3, 0, -7), Ic2Blocks.DYNAMITE.get().defaultBlockState()
                        .setValue(ic2.core.block.explosive.BlockDynamite.FACING, net.minecraft.core.Direction.NORTH), 3);
                // The final false is passed to the EntityDynamite constructor; its position is 1.6
                // above origin's y, above the foamed cables.
                ic2.core.block.explosive.EntityDynamite thrown = new ic2.core.block.explosive.EntityDynamite(
                        level, origin.getX() + 0.5, origin.getY() + 1.6, origin.getZ() - 6.5, false);
                // A fuse of a million ticks keeps it from exploding during the run; with no
                // gravity and zero motion it stays hovering in place for the screenshot.
                thrown.fuse = 1_000_000;
                thrown.setNoGravity(true);
                thrown.setDeltaMovement(net.minecraft.world.phys.Vec3.ZERO);
                level.addFreshEntity(thrown);
                // Yaw 0 faces south (+z), so from z -11.5 the player looks across the cables and
                // dynamite toward the block wall with a slight downward pitch.
                player.teleportTo(level, origin.getX() + 0.5, origin.getY() + 1, origin.getZ() - 11.5, 0f, 10f);
                // Fill the inventory with the first registered items to screenshot.
                player.getInventory().clearContent();
                // The first 36 items in registry order go into slots 0 to 35, the hotbar plus main
                // inventory; the loop keeps iterating over the rest but places nothing more.
                int slot = 0;
                for (net.neoforged.neoforge.registries.DeferredHolder<net.minecraft.world.item.Item, ? extends net.minecraft.world.item.Item> item : Ic2Items.REGISTRY.getEntries()) {
                    if (slot < 36) {
                        player.getInventory().setItem(slot++, new ItemStack(item.get()));
                    }
                }
            });
        }
        // Model and issue audits once the scene is built.
        if (tick == 90) {
            // Both audits run on the client thread, after the tick-40 scene task has had 50 ticks
            // to run.
            ModelVisualAudit.run(mc);
            IssueClientAudit.run(mc);
        }
        // Although written first, this shot fires after the tick-100 move and the tick-116 move
        // back, so blocks.png is taken from the original viewpoint.
        if (tick == 124) {
            shot(mc, "blocks.png");
        }
        if (tick == 100) {
            // Moves the player closer and higher (z -8.5, pitch 25) so the cable rows at z -4 and
            // z -7 fill the cables.png frame at tick 115.
            server.execute(() -> {
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                pl.teleportTo(server.overworld(), origin.getX() + 0.5, origin.getY() + 1.5, origin.getZ() - 8.5, 0f, 25f);
            });
        }
        if (tick == 115) {
            shot(mc, "cables.png");
        }
        if (tick == 116) {
            server.execute(() -> {
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                pl.teleportTo(server.overworld(), origin.getX() + 0.5, origin.getY() + 1, origin.getZ() - 11.5, 0f, 10f);
            });
        }
        // The inventory screen opens at 125, is captured at 135 and closed at 140, giving the
        // player's inventory filled at tick 40.
        if (tick == 125) {
            mc.setScreen(new net.minecraft.client.gui.screens.inventory.InventoryScreen(mc.player));
        }
        if (tick == 135) {
            shot(mc, "inventory.png");
        }
        if (tick == 140) {
            mc.setScreen(null);
        }
        // Open each collected GUI in turn and screenshot it.
        int g = (tick - 150) / 20;
        // Each collected GUI gets a 20-tick slot starting at tick 150: open at 0, screenshot at
        // 15, close at 18. The tick >= 150 test is needed because integer division truncates
        // toward zero; for example tick 140 gives g = -10 / 20 = 0, which would otherwise pass as
        // the first GUI.
        if (tick >= 150 && g < guis.size()) {
            BlockPos p = guis.get(g);
            if ((tick - 150) % 20 == 0) {
                server.execute(() -> {
                    ServerPlayer player = server.getPlayerList().getPlayers().get(0);
                    // Places the player 2.5 blocks north of the block facing south, so the block
                    // is close by and in view when the menu opens.
                    player.teleportTo(server.overworld(), p.getX() + 0.5, p.getY(), p.getZ() - 2.5, 0f, 30f);
                    net.minecraft.world.level.block.entity.BlockEntity be = server.overworld().getBlockEntity(p);
                    if (be instanceof IHasGui gui) {
                        // The menu gets an empty title. Its extra data buffer carries the block
                        // position first, followed by whatever the block entity writes for this
                        // player.
                        player.openMenu(new net.minecraft.world.SimpleMenuProvider(
                                (id, inv, pl) -> gui.getGuiContainer(id, inv),
                                net.minecraft.network.chat.Component.empty()), buf -> {
                            buf.writeBlockPos(p);
                            gui.writeGuiData(player, buf);
                        });
                    }
                });
            }
            if ((tick - 150) % 20 == 15) {
                // Names the file after the block's registry path, for example a block keyed
                // ic2:macerator gives gui_macerator.png. An O-Mat container whose open flag is
                // false adds _customer, which keeps the second Trade-O-Mat and Energy-O-Mat from
                // overwriting the registry-wall shots.
                shot(mc, "gui_" + BuiltInRegistries.BLOCK.getKey(server.overworld().getBlockState(p).getBlock()).getPath()
                        // Customer view of the trade and energy machines.
                        + ((mc.player.containerMenu instanceof ic2.core.block.personal.ContainerTradeOMat c && !c.open)
                        || (mc.player.containerMenu instanceof ic2.core.block.personal.ContainerEnergyOMat e && !e.open)
                        ? "_customer" : "") + ".png");
            }
            if ((tick - 150) % 20 == 18) {
                // Closed before the next slot starts two ticks later.
                mc.player.closeContainer();
            }
        }
        // Start of everything after the GUI phase. For example, 30 collected GUIs give end = 150 +
        // 30 * 20 = 750, so the scanner screen opens at 752.
        int end = 150 + guis.size() * 20;
        // OD scanner result view.
        if (tick == end + 2) {
            // Builds a scanner result directly, with no scan: three stacks paired by index with
            // the counts 14, 9 and 2.
            mc.setScreen(new ic2.core.client.GuiToolScanner(new ItemScanner.ScanResult(
                    java.util.List.of(new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL),
                            new ItemStack(ic2.core.ref.Ic2Blocks.URANIUM_ORE.get())),
                    java.util.List.of(14, 9, 2)),
                    net.minecraft.network.chat.Component.translatable("ic2.itemScanner")));
        }
        if (tick == end + 10) {
            shot(mc, "gui_od_scanner.png");
        }
        if (tick == end + 12) {
            mc.setScreen(null);
        }
        // A crop field with every crop at full size.
        if (tick == end + 14) {
            // Crop scene 40 blocks east of origin; the lambda clears an 18×6×17 box first so
            // nothing from other scenes shows in the frame.
            server.execute(() -> {
                ServerLevel l = server.overworld();
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                BlockPos field = origin.offset(40, 0, 0);
                for (BlockPos pos : BlockPos.betweenClosed(field.offset(-2, -1, -8), field.offset(15, 4, 8))) {
                    l.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                }
                int index = 0;
                for (ic2.api.crops.CropCard card : ic2.api.crops.Crops.instance.getCrops()) {
                    // Ten crops per row along x, with rows two blocks apart along z; for example
                    // card index 13 lands at (3, 0, 2).
                    BlockPos pos = field.offset(index % 10, 0, (index / 10) * 2);
                    // MOISTURE 7 is the property's wettest value.
                    l.setBlock(pos.below(), Blocks.FARMLAND.defaultBlockState()
                            .setValue(net.minecraft.world.level.block.FarmBlock.MOISTURE, 7), 3);
                    l.setBlock(pos, ic2.core.ref.Ic2Blocks.CROP.get().defaultBlockState(), 3);
                    // The cast relies on the crop block creating a TileEntityCrop; any other block
                    // entity here would throw ClassCastException.
                    TileEntityCrop c = (TileEntityCrop) l.getBlockEntity(pos);
                    c.setCrop(card);
                    // The size is set to each card's own maximum, and updateState is called only
                    // after every field has been set.
                    c.setSize((byte) card.maxSize());
                    c.setHydrationStorage(200);
                    c.setNutrientStorage(100);
                    c.updateState();
                    index++;
                }
                // Flight is granted again so the player hangs above the field at height +3.
                pl.getAbilities().mayfly = true;
                pl.getAbilities().flying = true;
                pl.onUpdateAbilities();
                pl.teleportTo(l, field.getX() + 4.5, field.getY() + 3, field.getZ() - 5.5, 0f, 28f);
            });
        }
        if (tick == end + 60) {
            shot(mc, "crops.png");
        }
        // The crop analyzer opened with a seed stack stored in its second slot.
        if (tick == end + 65) {
            server.execute(() -> {
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                // A charged crop analyzer is put in the main hand, and its container component
                // gets three slots with the seed in slot 1 and the others empty.
                ItemStack tool = Ic2Items.CROP_ANALYZER.get().charged();
                pl.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, tool);
                ItemStack seed = ic2.core.item.ItemCropSeed.create(ic2.core.crop.IC2Crops.cropWheat, 12, 17, 9, 4);
                net.minecraft.core.NonNullList<ItemStack> stored = net.minecraft.core.NonNullList.withSize(3, ItemStack.EMPTY);
                stored.set(1, seed);
                tool.set(net.minecraft.core.component.DataComponents.CONTAINER,
                        net.minecraft.world.item.component.ItemContainerContents.fromItems(stored));
                // use is called directly on the server, in place of a right click, to open the
                // analyzer's GUI from the main hand.
                Ic2Items.CROP_ANALYZER.get().use(pl.level(), pl, net.minecraft.world.InteractionHand.MAIN_HAND);
            });
        }
        if (tick == end + 85) {
            // Twenty ticks after the open, giving the client time to receive and show the GUI.
            shot(mc, "gui_crop_analyzer.png");
        }
        if (tick == end + 90) {
            mc.player.closeContainer();
        }
        // Primed explosives: industrial TNT and a nuke on a long fuse.
        if (tick == end + 95) {
            server.execute(() -> {
                ServerLevel l = server.overworld();
                BlockPos p = origin.offset(40, 0, -15);
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                for (BlockPos pos : BlockPos.betweenClosed(p.offset(-3, -1, -3), p.offset(3, -1, 3))) {
                    l.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
                }
                // Two primed explosive entities two blocks apart: n = 0 shows industrial TNT and n
                // = 1 the nuke, on a 7×7 stone pad.
                for (int n = 0; n < 2; n++) {
                    ic2.core.block.explosive.EntityIC2Explosive e =
                            new ic2.core.block.explosive.EntityIC2Explosive(ic2.core.ref.Ic2Entities.IC2_EXPLOSIVE.get(), l);
                    e.setPos(p.getX() + n * 2, p.getY(), p.getZ());
                    e.setBlockState((n == 0 ? ic2.core.ref.Ic2Blocks.INDUSTRIAL_TNT.get()
                            : ic2.core.ref.Ic2Blocks.NUKE.get()).defaultBlockState());
                    // A fuse of 20000 ticks is far longer than the 35 ticks left before the
                    // screenshot.
                    e.setFuse(20000);
                    l.addFreshEntity(e);
                }
                pl.teleportTo(l, p.getX() + 1, p.getY() + 1, p.getZ() - 4, 0f, 12f);
            });
        }
        if (tick == end + 130) {
            shot(mc, "primed_explosives.png");
        }
        // Luminators fed from charged batboxes through glass fibre cables.
        if (tick == end + 135) {
            server.execute(() -> {
                ServerLevel l = server.overworld();
                // Three luminators two blocks apart along x, one block above the floor, each fed
                // from the north end of a glass fibre cable and a batbox two blocks south.
                BlockPos p = origin.offset(48, 1, -15);
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                for (int n = 0; n < 3; n++) {
                    BlockPos q = p.east(n * 2);
                    l.setBlock(q.south(), Ic2Blocks.CABLES.get(ic2.core.block.wiring.CableType.glass_fibre).get().defaultBlockState(), 3);
                    // The batbox faces north toward the cable; the cast that follows assumes its
                    // block entity is a TileEntityElectricBlock, and its energy is set directly to
                    // 10000.
                    l.setBlock(q.south(2), Ic2Blocks.BATBOX.get().defaultBlockState()
                            .setValue(BlockTileEntity.FACING, net.minecraft.core.Direction.NORTH), 3);
                    ((ic2.core.block.wiring.TileEntityElectricBlock) l.getBlockEntity(q.south(2))).energy = 10_000D;
                    l.setBlock(q, Ic2Blocks.LUMINATOR.get().defaultBlockState()
                            .setValue(ic2.core.block.wiring.BlockLuminator.FULL_COVER, true), 3);
                }
                // A filled fuel jetpack worn and held.
                pl.setItemSlot(net.minecraft.world.entity.EquipmentSlot.CHEST,
                        ic2.core.ref.Ic2Items.FUEL_JETPACK.get().filled());
                // filled() is called once for the chest slot and once for the hand, so the player
                // wears one jetpack and holds another.
                pl.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND,
                        ic2.core.ref.Ic2Items.FUEL_JETPACK.get().filled());
                pl.teleportTo(l, p.getX() + 2, p.getY(), p.getZ() - 5, 0f, 0f);
            });
        }
        if (tick == end + 170) {
            shot(mc, "luminators.png");
        }
        if (tick == end + 175) {
            // This inventory screen stays open until end+212, so both fuel_jetpack.png and
            // charging_batteries.png are taken with it showing.
            mc.setScreen(new net.minecraft.client.gui.screens.inventory.InventoryScreen(mc.player));
        }
        if (tick == end + 185) {
            shot(mc, "fuel_jetpack.png");
        }
        // A hotbar of charging batteries to screenshot.
        if (tick == end + 190) {
            // Clears the inventory and fills the hotbar with charging batteries while the
            // inventory screen is still open.
            server.execute(() -> {
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                pl.getInventory().clearContent();
                int i = 0;
                // Each of the four battery types fills two adjacent slots: a charged stack with
                // its mode set to DISABLED, then a fresh default stack; for example the advanced
                // battery takes slots 2 and 3.
                for (ic2.core.item.ItemBatteryChargeHotbar item : new ic2.core.item.ItemBatteryChargeHotbar[]{
                        Ic2Items.CHARGING_RE_BATTERY.get(), Ic2Items.CHARGING_ADVANCED_BATTERY.get(),
                        Ic2Items.CHARGING_ENERGY_CRYSTAL.get(), Ic2Items.CHARGING_LAPOTRON_CRYSTAL.get()}) {
                    ItemStack filled = item.charged();
                    item.setMode(filled, ic2.core.item.ItemBatteryChargeHotbar.Mode.DISABLED);
                    pl.getInventory().setItem(i++, filled);
                    pl.getInventory().setItem(i++, new ItemStack(item));
                }
            });
        }
        if (tick == end + 205) {
            shot(mc, "charging_batteries.png");
        }
        // Personal blocks in a row, with their items in the hotbar.
        if (tick == end + 210) {
            server.execute(() -> {
                ServerLevel l = server.overworld();
                BlockPos p = origin.offset(58, 0, -15);
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                // Personal chest, personal chest, Trade-O-Mat and Energy-O-Mat stand two blocks
                // apart, all facing north toward the camera.
                net.minecraft.world.level.block.Block[] stand = {ic2.core.ref.Ic2Blocks.PERSONAL_CHEST.get(),
                        ic2.core.ref.Ic2Blocks.PERSONAL_CHEST.get(), ic2.core.ref.Ic2Blocks.TRADE_O_MAT.get(),
                        ic2.core.ref.Ic2Blocks.ENERGY_O_MAT.get()};
                for (int n = 0; n < stand.length; n++) {
                    l.setBlock(p.east(n * 2), stand[n].defaultBlockState()
                            .setValue(BlockTileEntity.FACING, net.minecraft.core.Direction.NORTH), 3);
                }
                // Block event on the second personal chest.
                l.blockEvent(p.east(2), ic2.core.ref.Ic2Blocks.PERSONAL_CHEST.get(), 1, 1);
                pl.getInventory().clearContent();
                // Selects hotbar slot 0 so the personal chest is the held item in personal.png.
                pl.getInventory().selected = 0;
                pl.getInventory().setItem(0, new ItemStack(ic2.core.ref.Ic2Blocks.PERSONAL_CHEST.get()));
                pl.getInventory().setItem(1, new ItemStack(ic2.core.ref.Ic2Blocks.TRADE_O_MAT.get()));
                pl.getInventory().setItem(2, new ItemStack(ic2.core.ref.Ic2Blocks.ENERGY_O_MAT.get()));
                pl.teleportTo(l, p.getX() + 3.5D, p.getY() + 0.8D, p.getZ() - 3.6D, 0f, 15f);
            });
        }
        // Closes the inventory screen opened at end+175 before the personal-block screenshot.
        if (tick == end + 212) {
            mc.setScreen(null);
        }
        if (tick == end + 240) {
            shot(mc, "personal.png");
        }
        // Barrels placed over scaffolds, and a hotbar of booze and coffee.
        if (tick == end + 245) {
            server.execute(() -> {
                ServerLevel l = server.overworld();
                BlockPos p = origin.offset(58, 0, -22);
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                for (int n = 0; n < 2; n++) {
                    l.setBlock(p.east(n * 2).below(),
                            Ic2Blocks.SCAFFOLD.get().defaultBlockState(), 3);
                    l.setBlock(p.east(n * 2),
                            Ic2Blocks.BARREL.get().defaultBlockState(), 3);
                }
                // Reset the first barrel and set its treetap side.
                if (l.getBlockEntity(p) instanceof ic2.core.block.misc.TileEntityBarrel b) {
                    // set(0) and setTreetapSide(2) are applied only to the first barrel, so the
                    // two barrels differ in the screenshot.
                    b.set(0);
                    b.setTreetapSide(2);
                }
                pl.getInventory().clearContent();
                // Six booze values are built from bit fields: t shifted left 13, two fields of 3
                // at bits 10 and 7, and 1 in the lowest bit. For example t = 2 gives 16384 + 3072
                // + 384 + 1 = 19841.
                int[] beer = {0, 1, 2, 3, 4, 5};
                int slot = 0;
                for (int t : beer) {
                    pl.getInventory().setItem(slot++, ic2.core.item.ItemBooze.of(
                            (t << 13) | (3 << 10) | (3 << 7) | 1));
                }
                // Slots 0 to 5 take the six booze stacks, slot 6 this one, slot 7 coffee and slot
                // 8 the barrel; slots 9 to 11 below are in the main inventory, not the hotbar.
                pl.getInventory().setItem(slot++, ic2.core.item.ItemBooze.of(12802));
                pl.getInventory().setItem(slot++, new ItemStack(Ic2Items.COFFEE.get()));
                pl.getInventory().setItem(slot, new ItemStack(Ic2Items.BARREL.get()));
                pl.getInventory().setItem(9, new ItemStack(Ic2Items.EMPTY_MUG.get()));
                pl.getInventory().setItem(10, new ItemStack(Ic2Items.COLD_COFFEE.get()));
                pl.getInventory().setItem(11, new ItemStack(Ic2Items.DARK_COFFEE.get()));
                pl.teleportTo(l, p.getX() + 1.5D, p.getY() + 0.8D, p.getZ() - 3, 0f, 15f);
            });
        }
        if (tick == end + 262) {
            shot(mc, "booze.png");
        }
        // Boats: an electric boat on a water channel, powered from a charged battery in the feet slot.
        if (tick == end + 270) {
            server.execute(() -> {
                ServerLevel l = server.overworld();
                BlockPos f = origin.offset(-40, 0, -40);
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                // Boat arena 40 blocks west and north of origin: inside the box, blocks from f.y -
                // 1 up and between x -1 and +42 become air, and everything else becomes stone,
                // which gives a stone basin with a floor and walls.
                for (BlockPos pos : BlockPos.betweenClosed(f.offset(-2, -3, -3), f.offset(44, 2, 9))) {
                    l.setBlock(pos, pos.getY() >= f.getY() - 1 && pos.getX() >= f.getX() - 1 && pos.getX() <= f.getX() + 42
                            ? Blocks.AIR.defaultBlockState() : Blocks.STONE.defaultBlockState(), 3);
                }
                // A water channel and a lava channel, with a stone wall at the far end.
                for (int x = 0; x <= 42; x++) {
                    // Water across z -1..1 and lava across z 5..7, both one block below f; the
                    // stones at z -2 and +2 line the edges of the water channel.
                    for (int z = -1; z <= 1; z++) {
                        l.setBlock(f.offset(x, -1, z), Blocks.WATER.defaultBlockState(), 3);
                        l.setBlock(f.offset(x, -1, z + 6), Blocks.LAVA.defaultBlockState(), 3);
                    }
                    l.setBlock(f.offset(x, -1, -2), Blocks.STONE.defaultBlockState(), 3);
                    l.setBlock(f.offset(x, -1, 2), Blocks.STONE.defaultBlockState(), 3);
                }
                // Stone across the channel width at x +43 closes the far end of the water channel;
                // the rubber boat is driven into it later.
                for (int z = -2; z <= 2; z++) {
                    l.setBlock(f.offset(43, 0, z), Blocks.STONE.defaultBlockState(), 3);
                }
                EntityIC2Boat boat = ic2.core.ref.Ic2Entities.ELECTRIC_BOAT.get().create(l);
                // Yaw -90 points the boat toward +x, along the channel and toward the wall.
                boat.moveTo(f.getX() + 1.5, f.getY() - 0.4, f.getZ() + 0.5, -90f, 0f);
                l.addFreshEntity(boat);
                net.minecraft.world.item.ItemStack battery =
                        Ic2Items.RE_BATTERY.get().getDefaultInstance();
                // A real (not simulated) charge of up to 10000 EU at any tier; the speed check
                // later needs the charge to be below 10000, that is, to have been drawn from while
                // driving.
                ic2.api.item.ElectricItem.manager.charge(battery, 10_000, Integer.MAX_VALUE, true, false);
                pl.getInventory().clearContent();
                // The charged battery goes into the feet slot, where the electric boat is expected
                // to draw power from worn items.
                pl.setItemSlot(net.minecraft.world.entity.EquipmentSlot.FEET, battery);
                pl.teleportTo(l, f.getX() + 1.5, f.getY(), f.getZ() + 0.5, -90f, 20f);
                // Force-mounting skips the usual riding checks, so the player is mounted on the
                // boat at once.
                pl.startRiding(boat, true);
                boatId = boat.getId();
            });
        }
        // Drive it forward for two seconds (keyUp over the client options, which is what the real key does).
        if (tick >= end + 278 && tick < end + 318) {
            // Re-asserted on every tick from end+278 to end+317, which is 40 ticks, and released
            // at end+318.
            mc.options.keyUp.setDown(true);
        }
        // Record the boat's position to measure its speed.
        if (tick == end + 290) {
            // Reads the position on the server thread; it would throw if the boat entity were
            // missing.
            server.execute(() -> boatX = server.overworld().getEntity(boatId).getX());
        }
        // Speed over the last 20 ticks, and the charge left in the worn battery.
        if (tick == end + 310) {
            server.execute(() -> {
                ServerLevel l = server.overworld();
                EntityIC2Boat boat = (EntityIC2Boat) l.getEntity(boatId);
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                // Distance over the 20 ticks between end+290 and end+310. Example: 12 blocks
                // travelled gives 0.6 blocks per tick, which passes the 0.45 threshold if the
                // battery also shows less than 10000 EU.
                double speed = (boat.getX() - boatX) / 20D;
                double eu = ic2.api.item.ElectricItem.manager.getCharge(pl.getItemBySlot(
                        net.minecraft.world.entity.EquipmentSlot.FEET));
                IC2.LOG.info("[client-audit] {} electric boat with charged armour: {} blocks/tick, armour EU {}",
                        speed > 0.45 && eu < 10_000 ? "PASS" : "FAIL", speed, eu);
            });
        }
        // Third-person view for the boat screenshot, restored afterwards.
        if (tick == end + 300) {
            // Switched to third person at end+300, captured at end+312 and restored at end+314,
            // all while the boat is still being driven.
            previousCamera = mc.options.getCameraType();
            mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        }
        if (tick == end + 312) {
            shot(mc, "electric_boat.png");
        }
        if (tick == end + 314) {
            mc.options.setCameraType(previousCamera);
        }
        if (tick == end + 318) {
            // Stops the forward input first, then on the server dismounts the player, discards the
            // electric boat and starts the rubber-boat run.
            mc.options.keyUp.setDown(false);
            server.execute(() -> {
                ServerLevel l = server.overworld();
                BlockPos f = origin.offset(-40, 0, -40);
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                pl.stopRiding();
                net.minecraft.world.entity.Entity old = l.getEntity(boatId);
                if (old != null) {
                    old.discard();
                }
                EntityIC2Boat boat = ic2.core.ref.Ic2Entities.RUBBER_BOAT.get().create(l);
                // The rubber boat starts 14.5 blocks short of the wall at x +43, leaving room to
                // pick up speed before it hits.
                boat.moveTo(f.getX() + 28.5, f.getY() - 0.4, f.getZ() + 0.5, -90f, 0f);
                l.addFreshEntity(boat);
                pl.teleportTo(l, f.getX() + 28.5, f.getY(), f.getZ() + 0.5, -90f, 20f);
                pl.startRiding(boat, true);
                boatId = boat.getId();
                // An electric boat on the lava channel: it must float on the surface and must not catch fire.
                EntityIC2Boat lava = ic2.core.ref.Ic2Entities.ELECTRIC_BOAT.get().create(l);
                // Placed at the centre of the lava channel (z 5..7) at the same height as the
                // water boats; no one rides it.
                lava.moveTo(f.getX() + 20.5, f.getY() - 0.4, f.getZ() + 6.5, -90f, 0f);
                l.addFreshEntity(lava);
                lavaBoatId = lava.getId();
            });
        }
        // Drive face-first into the wall of stone.
        if (tick >= end + 325 && tick < end + 385) {
            // Sixty ticks of forward input, from end+325 to end+384, to carry the rubber boat into
            // the wall.
            mc.options.keyUp.setDown(true);
        }
        // The rubber boat must be gone after the wall, leaving exactly one boat item.
        if (tick == end + 385) {
            mc.options.keyUp.setDown(false);
            server.execute(() -> {
                ServerLevel l = server.overworld();
                BlockPos f = origin.offset(-40, 0, -40);
                // Null once the boat entity has been removed from the level.
                net.minecraft.world.entity.Entity rubber = l.getEntity(boatId);
                int broken = 0;
                // Counts broken and intact rubber boat items lying on the ground in a box inflated
                // by 16 around x +30 near the channel.
                for (net.minecraft.world.entity.item.ItemEntity e : l.getEntitiesOfClass(
                        net.minecraft.world.entity.item.ItemEntity.class,
                        new net.minecraft.world.phys.AABB(f.offset(30, -2, -3)).inflate(16))) {
                    if (e.getItem().is(Ic2Items.BROKEN_RUBBER_BOAT.get())
                            || e.getItem().is(Ic2Items.RUBBER_BOAT.get())) {
                        broken++;
                    }
                }
                ServerPlayer rider = server.getPlayerList().getPlayers().get(0);
                // Items that ended up in the rider's inventory count as well, so a drop that was
                // picked up still counts once.
                broken += rider.getInventory().countItem(Ic2Items.BROKEN_RUBBER_BOAT.get())
                        + rider.getInventory().countItem(Ic2Items.RUBBER_BOAT.get());
                // PASS requires the boat entity to be gone or dead and exactly one boat item in
                // total; zero or two items both fail.
                IC2.LOG.info("[client-audit] {} rubber boat driven into the wall pops: boat {} items {}",
                        (rubber == null || !rubber.isAlive()) && broken == 1 ? "PASS" : "FAIL", rubber, broken);
                // The electric boat must still float on the lava without burning.
                net.minecraft.world.entity.Entity lava = l.getEntity(lavaBoatId);
                // PASS requires the lava boat to exist, be alive, sit above f.y - 1.2 and not be
                // burning; the log shows its Y and fire flag, or "gone".
                IC2.LOG.info("[client-audit] {} electric boat floats on lava: {}",
                        lava != null && lava.isAlive() && lava.getY() > f.getY() - 1.2 && !lava.isOnFire() ? "PASS" : "FAIL",
                        lava == null ? "gone" : lava.getY() + " fire=" + lava.isOnFire());
                // View over the lava channel for the next screenshot.
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                // Standing at z +3.5 between the two channels and looking down at pitch 35 frames
                // the lava boat for lava_boat.png.
                pl.teleportTo(l, f.getX() + 20.5, f.getY() + 1.5, f.getZ() + 3.5, 0f, 35f);
            });
        }
        if (tick == end + 395) {
            shot(mc, "lava_boat.png");
        }
        // Construction foam walls retextured from other blocks, a foamed cable, and the obscurator in hand.
        if (tick == end + 400) {
            // Foam scene 20 blocks west and 60 north of origin; the lambda lays a stone floor
            // below f.y and clears the air above it.
            server.execute(() -> {
                ServerLevel l = server.overworld();
                BlockPos f = origin.offset(-20, 0, -60);
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                for (BlockPos pos : BlockPos.betweenClosed(f.offset(-3, -1, -4), f.offset(12, 3, 4))) {
                    l.setBlock(pos, pos.getY() < f.getY() ? Blocks.STONE.defaultBlockState()
                            : Blocks.AIR.defaultBlockState(), 3);
                }
                // Three walls retextured from different blocks, the fourth left in its foam colour.
                net.minecraft.world.level.block.state.BlockState[] refs = {
                        Blocks.OAK_LOG.defaultBlockState(), Blocks.GRASS_BLOCK.defaultBlockState(),
                        Blocks.BRICKS.defaultBlockState(), null};
                // Parallel to refs: index n gives the reference block and its side for wall n, and
                // the nulls at index 3 mark the wall that is left unretextured.
                net.minecraft.core.Direction[] sides = {net.minecraft.core.Direction.UP,
                        net.minecraft.core.Direction.UP, net.minecraft.core.Direction.NORTH, null};
                // Four foam walls two blocks apart: colour 7 for the first three and colour 11 for
                // the fourth.
                for (int n = 0; n < 4; n++) {
                    BlockPos w = f.east(n * 2);
                    l.setBlock(w, Ic2Blocks.CONSTRUCTION_FOAM_WALL.get().defaultBlockState()
                        .setValue(ic2.core.block.misc.BlockFoamWall.COLOR, n == 3 ? 11 : 7), 3);
                    if (refs[n] != null) {
                        // A RetextureEvent is posted on the NeoForge bus for the wall's north
                        // face; the event's handlers, not this code, carry out the retexture.
                        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                                new ic2.api.event.RetextureEvent(l, w, net.minecraft.core.Direction.NORTH, refs[n], sides[n]));
                    }
                }
                BlockPos c1 = f.east(8);
                l.setBlock(c1, Ic2Blocks.CABLES.get(ic2.core.block.wiring.CableType.insulated_copper).get().defaultBlockState(), 3);
                // The cast assumes the cable block creates a TileEntityCable; foam is applied
                // before the retexture event is posted for this position.
                ic2.core.block.wiring.TileEntityCable cable = (ic2.core.block.wiring.TileEntityCable) l.getBlockEntity(c1);
                cable.changeFoam(2);
                net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new ic2.api.event.RetextureEvent(
                        l, c1, net.minecraft.core.Direction.NORTH, Blocks.BRICKS.defaultBlockState(),
                        net.minecraft.core.Direction.NORTH));
                // One wall retextured on two different sides.
                BlockPos e1 = f.offset(10, 0, 0);
                // This wall gets two events: grass on its west face, then oak planks on its north
                // face.
                l.setBlock(e1, Ic2Blocks.CONSTRUCTION_FOAM_WALL.get().defaultBlockState(), 3);
                net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new ic2.api.event.RetextureEvent(
                        l, e1, net.minecraft.core.Direction.WEST,
                        Blocks.GRASS_BLOCK.defaultBlockState(), net.minecraft.core.Direction.NORTH));
                net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new ic2.api.event.RetextureEvent(
                        l, e1, net.minecraft.core.Direction.NORTH,
                        Blocks.OAK_PLANKS.defaultBlockState(), net.minecraft.core.Direction.NORTH));
                // Clears the inventory, selects slot 0 and places the containment box there, which
                // is the item the end+414 step opens from the main hand.
                pl.getInventory().clearContent();
                pl.getInventory().selected = 0;
                pl.getInventory().setItem(0, new ItemStack(ic2.core.ref.Ic2Items.CONTAINMENT_BOX.get()));
                // The obscurator is placed charged in slot 1, next to the box and an upgrade kit,
                // for obscurator.png.
                pl.getInventory().setItem(1, ic2.core.ref.Ic2Items.OBSCURATOR.get().charged());
                pl.getInventory().setItem(2, new ItemStack(ic2.core.ref.Ic2Items.MFSU_UPGRADE_KIT.get()));
                pl.teleportTo(l, f.getX() + 5.5, f.getY() + 0.8, f.getZ() - 4, 0f, 12f);
            });
        }
        if (tick == end + 412) {
            shot(mc, "obscurator.png");
        }
        // The containment box's portable inventory, opened from the box in the main hand.
        if (tick == end + 414) {
            server.execute(() -> {
                ServerPlayer pl = server.getPlayerList().getPlayers().get(0);
                // Opens the box's portable inventory with a factory that builds the container from
                // the main-hand stack, which is the containment box because slot 0 is selected.
                ic2.core.item.IHandHeldInventory.open(pl, net.minecraft.world.InteractionHand.MAIN_HAND,
                        id -> ic2.core.ref.Ic2Items.CONTAINMENT_BOX.get()
                                .createContainer(id, pl.getInventory(), pl.getMainHandItem(),
                                        net.minecraft.world.InteractionHand.MAIN_HAND));
            });
        }
        if (tick == end + 424) {
            shot(mc, "gui_containment_box.png");
        }
        if (tick == end + 426) {
            mc.player.closeContainer();
        }
        // JEI pages for a fixed list of categories and items, only when JEI is loaded.
        String[] jeiPages = {"macerator", "thermal_centrifuge", "ore_washing", "metal_former_rolling",
                "solid_canning", "fluid_enrichment", "scrap_box", "mfsu",
                "uranium_block", "uranium_fuel", "mox_fuel"};
        // Checked every tick; with JEI absent this phase is skipped and visualStart moves earlier.
        boolean jei = net.neoforged.fml.ModList.get().isLoaded("jei");
        // Index of the current page, 12 ticks per page from end+432. Example: tick end+457 gives
        // 25 / 12 = 2, "ore_washing", with remainder 1, so nothing happens on that tick.
        int jp = (tick - end - 432) / 12;
        // Before end+432 the numerator is negative, so the tick test is what keeps this block from
        // running early.
        if (jei && tick >= end + 432 && jp < jeiPages.length) {
            if ((tick - end - 432) % 12 == 0) {
                // Offset 0: asks the JEI plugin to show the page and logs PASS or FAIL from its
                // boolean result.
                IC2.LOG.info("[client-audit] {} JEI page {}", ic2.core.jei.IC2JeiPlugin.showForAudit(jeiPages[jp]) ? "PASS" : "FAIL",
                        jeiPages[jp]);
            }
            if ((tick - end - 432) % 12 == 10) {
                // Offset 10: screenshot; offset 11: closes the screen so the next page starts from
                // a clean state.
                shot(mc, "jei_" + jeiPages[jp] + ".png");
            }
            if ((tick - end - 432) % 12 == 11) {
                mc.setScreen(null);
            }
        }
        // With JEI the 11 pages take 132 ticks, so the visual steps start at end+566; without JEI
        // they start at end+430, just after the containment box closes at end+426.
        int visualStart = end + (jei ? 432 + jeiPages.length * 12 + 2 : 430);
        if (tick == visualStart) {
            server.execute(() -> {
                ServerLevel level = server.overworld();
                ServerPlayer player = server.getPlayerList().getPlayers().get(0);
                BlockPos f = origin.offset(-20, 0, -75);
                // Scaffold scene 20 blocks west and 75 north of origin, with a stone floor and the
                // air above it cleared.
                for (BlockPos p : BlockPos.betweenClosed(f.offset(-3, -1, -5), f.offset(10, 4, 3))) {
                    level.setBlock(p, p.getY() < f.getY() ? Blocks.STONE.defaultBlockState()
                            : Blocks.AIR.defaultBlockState(), 3);
                }
                net.minecraft.world.level.block.state.properties.IntegerProperty strength =
                        ic2.core.block.misc.BlockScaffold.STRENGTH;
                // Both scaffold blocks are set through the STRENGTH property declared on
                // BlockScaffold, so the iron scaffold's states must carry that same property and
                // accept 5 and 12.
                java.util.List<net.minecraft.world.level.block.state.BlockState> states = java.util.List.of(
                        Ic2Blocks.SCAFFOLD.get().defaultBlockState().setValue(strength, 2),
                        Ic2Blocks.SCAFFOLD.get().defaultBlockState().setValue(strength, 5),
                        Ic2Blocks.IRON_SCAFFOLD.get().defaultBlockState().setValue(strength, 5),
                        Ic2Blocks.IRON_SCAFFOLD.get().defaultBlockState().setValue(strength, 12));
                // The four states are placed two blocks apart along x, in list order.
                for (int i = 0; i < states.size(); i++) {
                    level.setBlock(f.east(i * 2), states.get(i), 3);
                }
                player.teleportTo(level, f.getX() + 3.5D, f.getY() + 1.4D, f.getZ() - 4D, 0f, 17f);
            });
        }
        if (tick == visualStart + 20) {
            shot(mc, "scaffolds.png");
        }
        if (tick == visualStart + 22) {
            server.execute(() -> {
                ServerPlayer player = server.getPlayerList().getPlayers().get(0);
                // Full charged nano armour, a mining pipe in hand and a 200-tick radiation effect
                // at level 0 are all shown together in one screenshot taken 12 ticks later.
                player.setGameMode(GameType.SURVIVAL);
                player.setItemSlot(net.minecraft.world.entity.EquipmentSlot.HEAD,
                        ic2.core.ref.Ic2Items.NANO_HELMET.get().charged());
                player.setItemSlot(net.minecraft.world.entity.EquipmentSlot.CHEST,
                        ic2.core.ref.Ic2Items.NANO_CHESTPLATE.get().charged());
                player.setItemSlot(net.minecraft.world.entity.EquipmentSlot.LEGS,
                        ic2.core.ref.Ic2Items.NANO_LEGGINGS.get().charged());
                player.setItemSlot(net.minecraft.world.entity.EquipmentSlot.FEET,
                        ic2.core.ref.Ic2Items.NANO_BOOTS.get().charged());
                player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND,
                        new ItemStack(ic2.core.ref.Ic2Items.get("mining_pipe")));
                player.addEffect(new net.minecraft.world.effect.MobEffectInstance(
                        ic2.core.ref.Ic2Effects.RADIATION, 200, 0));
            });
        }
        if (tick == visualStart + 34) {
            shot(mc, "issue_charged_armor_pipe_radiation.png");
        }
        if (tick == visualStart + 36) {
            server.execute(() -> {
                ServerPlayer player = server.getPlayerList().getPlayers().get(0);
                // Zeroes the raw charge of every armour slot stack, so the next screenshot shows
                // the same armour empty.
                for (ItemStack stack : player.getArmorSlots()) {
                    ic2.core.item.ElectricItemManager.setRawCharge(stack, 0);
                }
            });
        }
        if (tick == visualStart + 48) {
            shot(mc, "issue_empty_armor.png");
        }
        if (tick == visualStart + 50) {
            // The gallery screen runs from +50 to +68, then the ore gallery from +68 to +88.
            VisualGalleryScreen.open(mc);
        }
        if (tick == visualStart + 68) {
            VisualGalleryScreen.finish();
            VisualGalleryScreen.openOres(mc);
        }
        // Uses >= instead of ==, so finish and stop are called again on every tick until the
        // client actually shuts down.
        if (tick >= visualStart + 88) {
            VisualGalleryScreen.finish();
            mc.stop();
        }
    }
}
