/*
 * Covers the behaviour shared by the electric processing machines: drawing power from a battery or
 * redstone, each machine's own recipes, the machines that need water, heat or a blade, the canners
 * and bottler, upgrades, and the tile events that start and stop the client's loop sound. run only
 * ticks and adds no energy; it is also imported by TileEntityMagnetizerTest. powered places a
 * machine at a fresh spot and injects 1e6 EU once from the north. cook adds an input and runs one
 * operationLength of ticks. Every test calls tick directly and reads slots and fields instead of
 * letting the world run.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.audio.AudioSource;
import ic2.core.block.TileEntityBlock;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.item.ItemUpgradeModule;
import ic2.core.network.TileEventPayload;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class TileEntityStandardMachineTest extends ModTest {

    /**
     * Works for any TileEntityBlock. Callers must supply energy themselves, by injection or by
     * setting fields.
     */
    static void run(TileEntityBlock be, int ticks) {
        for (int i = 0; i < ticks; i++) {
            be.tick();
        }
    }

    /** A new machine of this block, given energy as a neighbouring source would. */
    static <T extends TileEntityElectricMachine> T powered(Block block) {
        T m = place(spot(), block.defaultBlockState());
        // The 1e6 EU is offered once; tests that use this helper do not inject again.
        m.injectEnergy(Direction.NORTH, 1e6, 32);
        return m;
    }

    /** A powered machine of this block with the input, after one operation. */
    private static <T extends TileEntityStandardMachine> T cook(Block block, ItemStack input) {
        T m = powered(block);
        m.inputSlot.put(input);
        // operationLength is read before the ticks start and taken as the time for one operation.
        run(m, m.operationLength);
        return m;
    }

    private static Item ic2(String name) {
        // Looks up IC2 items by registry name for the items that have no typed field.
        return Ic2Items.get(name);
    }

    @Test
    void maceratorRunsOnABatteryWhileActiveAndGoesIdle() {
        TileEntityMacerator m = place(spot(), Ic2Blocks.MACERATOR.get().defaultBlockState());
        ItemStack battery = new ItemStack(Ic2Items.RE_BATTERY.get());
        // The battery is charged with 600 EU and is the machine's only energy source.
        ElectricItem.manager.charge(battery, 600, 1, true, false);
        m.dischargeSlot.put(battery);
        m.inputSlot.put(new ItemStack(Items.IRON_ORE));
        // In 300 ticks one iron ore becomes two crushed iron ore, and the machine still reports
        // active at the end.
        run(m, 300);
        assertTrue(m.getActive());
        assertTrue(m.outputSlot.get().is(ic2("crushed_iron_ore")) && m.outputSlot.get().getCount() == 2);
        m.tick();
        assertFalse(m.getActive());
        // On the next tick there is nothing left to process, so the machine goes idle. Energy plus
        // battery charge is 0, meaning all 600 EU was used.
        assertEquals(0, m.energy + ElectricItem.manager.getCharge(battery));
        ItemStack redstone = new ItemStack(Items.REDSTONE, 2);
        assertTrue(m.dischargeSlot.accepts(redstone));
        m.dischargeSlot.put(redstone);
        m.tick();
        assertEquals(800, m.energy, "one redstone used up for its EU");
        // The assertion reads the stack object that was put in, so it passes only if the slot
        // shrank that same stack from 2 to 1.
        assertEquals(1, redstone.getCount());
    }

    @Test
    void eachMachineRunsItsOwnRecipes() {
        assertTrue(cook(Ic2Blocks.ELECTRIC_FURNACE.get(), new ItemStack(Items.RAW_IRON)).outputSlot.get().is(Items.IRON_INGOT));
        assertTrue(cook(Ic2Blocks.EXTRACTOR.get(), new ItemStack(ic2("resin"))).outputSlot.get().is(ic2("rubber")));
        TileEntityStandardMachine compressor = cook(Ic2Blocks.COMPRESSOR.get(), new ItemStack(Items.SNOW_BLOCK, 2));
        // One operation takes one of the two snow blocks and makes one ice.
        assertTrue(compressor.outputSlot.get().is(Items.ICE) && compressor.inputSlot.get().getCount() == 1);
        // The metal former is not powered; only getOutput is checked, first in mode 1 and then in
        // mode 0.
        TileEntityMetalFormer former = place(spot(), Ic2Blocks.METAL_FORMER.get().defaultBlockState());
        former.setMode(1);
        former.inputSlot.put(new ItemStack(Items.IRON_INGOT));
        assertTrue(former.getOutput().items.get(0).is(ic2("iron_plate")));
        former.setMode(0);
        assertNull(former.getOutput(), "no extruding recipe for iron ingots");

        TileEntityRecycler recycler = powered(Ic2Blocks.RECYCLER.get());
        recycler.inputSlot.put(new ItemStack(Items.COBBLESTONE, 64));
        // 45 ticks per item are allowed for the 64 cobblestone. Any scrap count from 1 to 31
        // passes, rather than an exact number.
        run(recycler, 45 * 64);
        int scrap = recycler.outputSlot.get().getCount();
        assertTrue(recycler.inputSlot.isEmpty() && scrap > 0 && scrap < 32, "scrap " + scrap);
        recycler.outputSlot.clear();
        // The sticks are all consumed and no scrap is made.
        recycler.inputSlot.put(new ItemStack(Items.STICK, 64));
        run(recycler, 45 * 64);
        assertTrue(recycler.inputSlot.isEmpty() && recycler.outputSlot.isEmpty(), "blacklisted items give no scrap");
    }

    @Test
    void oreWasherCentrifugeAndCutterNeedWaterHeatAndAHardBlade() {
        TileEntityOreWashing washer = powered(Ic2Blocks.ORE_WASHING_PLANT.get());
        washer.inputSlot.put(new ItemStack(ic2("crushed_iron_ore"), 2));
        assertNull(washer.getOutput(), "no water");
        // A water bucket in fluidSlot fills the tank and returns an empty bucket to cellSlot.
        washer.fluidSlot.put(new ItemStack(Items.WATER_BUCKET));
        run(washer, 1000);
        // One wash uses one of the two crushed ores and the full 1000 mB of water.
        assertEquals(1, washer.inputSlot.get().getCount());
        assertTrue(washer.outputSlot.get(0).is(ic2("purified_crushed_iron_ore")) && washer.cellSlot.get().is(Items.BUCKET));
        assertEquals(0, washer.getTankAmount());

        TileEntityCentrifuge centrifuge = powered(Ic2Blocks.THERMAL_CENTRIFUGE.get());
        centrifuge.inputSlot.put(new ItemStack(ic2("purified_crushed_iron_ore")));
        run(centrifuge, 999);
        // After 999 ticks heat equals the tick count and progress is still 0, so work waits for
        // heat to reach 1000.
        assertEquals(999, centrifuge.heat);
        assertEquals(0, centrifuge.progress);
        run(centrifuge, centrifuge.operationLength);
        // Heat stays at 1000 while the operation runs.
        assertTrue(centrifuge.outputSlot.get(0).is(ic2("iron_dust")) && centrifuge.heat == 1000);

        // The cutter is not powered; only getOutput and the blade check are used.
        TileEntityBlockCutter cutter = place(spot(), Ic2Blocks.BLOCK_CUTTER.get().defaultBlockState());
        cutter.inputSlot.put(new ItemStack(Ic2Blocks.BRONZE_BLOCK.get()));
        assertNull(cutter.getOutput(), "no blade");
        cutter.cutterSlot.put(new ItemStack(Ic2Items.IRON_BLOCK_CUTTING_BLADE.get()));
        // An iron blade is too weak for a bronze block but cuts an oak log.
        assertNull(cutter.getOutput());
        assertTrue(cutter.isbladetoweak());
        cutter.inputSlot.put(new ItemStack(Items.OAK_LOG));
        assertTrue(cutter.getOutput().items.get(0).is(Items.OAK_PLANKS) && !cutter.isbladetoweak());
    }

    @Test
    void cannersCanFoodDrainCellsFillCellsAndEnrich() {
        TileEntitySolidCanner solid = powered(Ic2Blocks.SOLID_CANNER.get());
        solid.canInputSlot.put(new ItemStack(ic2("tin_can"), 4));
        solid.inputSlot.put(new ItemStack(Items.POTATO, 2));
        // 401 ticks can two potatoes into two cans, using two of the four tin cans.
        run(solid, 401);
        assertEquals(2, solid.outputSlot.get().getCount());
        assertTrue(solid.outputSlot.get().is(Ic2Items.FILLED_TIN_CAN.get()) && solid.canInputSlot.get().getCount() == 2);

        TileEntityCanner canner = powered(Ic2Blocks.CANNER.get());
        // Each of the three stages below starts with event 0 and then does a different conversion.
        canner.onNetworkEvent(0);
        canner.canInputSlot.put(new ItemStack(Ic2Items.WATER_CELL.get(), 2));
        run(canner, 400);
        // Two water cells are emptied into outputTank, giving 2000 mB, and the two cells come out.
        assertEquals(2000, canner.outputTank.getFluidAmount());
        assertEquals(2, canner.outputSlot.get().getCount());
        canner.onNetworkEvent(0);
        canner.inputTank.fill(new FluidStack(Fluids.WATER, 2000), FluidAction.EXECUTE);
        // One of those cells is filled from inputTank, which falls from 2000 to 1000.
        canner.canInputSlot.put(canner.outputSlot.get().copyWithCount(1));
        canner.outputSlot.clear();
        run(canner, 200);
        assertTrue(canner.outputSlot.get().is(Ic2Items.WATER_CELL.get()) && canner.inputTank.getFluidAmount() == 1000);
        canner.onNetworkEvent(0);
        // The output tank is drained, so the biomass made from the biochaff is the only fluid in
        // it. This stage uses the last 1000 mB of water.
        canner.outputTank.drain(2000, FluidAction.EXECUTE);
        canner.inputSlot.put(new ItemStack(ic2("biochaff")));
        run(canner, 200);
        assertTrue(canner.outputTank.getFluid().is(Ic2Fluids.BIOMASS.get()) && canner.outputTank.getFluidAmount() == 1000);
        assertEquals(0, canner.inputTank.getFluidAmount());
    }

    @Test
    void bottlerEmptiesAndFillsWholeContainers() {
        TileEntityFluidBottler bottler = powered(Ic2Blocks.FLUID_BOTTLER.get());
        bottler.drainInputSlot.put(new ItemStack(Items.WATER_BUCKET));
        bottler.fillInputSlot.put(new ItemStack(Ic2Items.EMPTY_CELL.get()));
        run(bottler, 300);
        // The bucket is drained into the tank first. The water cell it would make cannot be added
        // to the output slot while the bucket is there.
        assertTrue(bottler.outputSlot.get().is(Items.BUCKET) && bottler.getTankAmount() == 1000);
        assertNull(bottler.getOutput(), "a water cell does not fit on the bucket");
        bottler.outputSlot.clear();
        run(bottler, 100);
        assertTrue(bottler.outputSlot.get().is(Ic2Items.WATER_CELL.get()) && bottler.getTankAmount() == 0);
        // With 7999 mB already in the tank, getOutput refuses a whole bucket rather than taking
        // part of it.
        bottler.fill(new FluidStack(Fluids.WATER, 7999), FluidAction.EXECUTE);
        bottler.outputSlot.clear();
        bottler.drainInputSlot.put(new ItemStack(Items.WATER_BUCKET));
        assertNull(bottler.getOutput(), "a bucket is all or nothing");
    }

    @Test
    void upgradesSpeedUpRaiseTierAndStorageAndMoveItems() {
        BlockPos pos = spot();
        TileEntityMacerator m = place(pos, Ic2Blocks.MACERATOR.get().defaultBlockState());
        m.upgradeSlot.put(0, new ItemStack(Ic2Items.OVERCLOCKER_UPGRADE.get()));
        m.upgradeSlot.put(1, new ItemStack(Ic2Items.TRANSFORMER_UPGRADE.get()));
        m.upgradeSlot.put(2, new ItemStack(Ic2Items.ENERGY_STORAGE_UPGRADE.get()));
        // One tick applies the overclocker, transformer and storage upgrades. The four values are
        // compared as one string, so a failure shows all of them: operationLength 210,
        // energyConsume 3, tier 2, maxEnergy 10630.0.
        m.tick();
        assertEquals("210 3 2 10630.0", m.operationLength + " " + m.energyConsume + " " + m.getTier() + " " + m.maxEnergy);

        ItemStack ejector = new ItemStack(Ic2Items.EJECTOR_UPGRADE.get());
        ServerPlayer player = player("aimer").player;
        BlockHitResult eastFace = new BlockHitResult(Vec3.atCenterOf(pos), Direction.EAST, pos, false);
        // Using the ejector on the east face three times aims it, clears it, then aims it again.
        // The stored direction is get3DDataValue() + 1, and 0 means no direction.
        for (int i = 0; i < 3; i++) {
            player.gameMode.useItemOn(player, level, ejector, InteractionHand.MAIN_HAND, eastFace);
            assertEquals(i == 1 ? 0 : Direction.EAST.get3DDataValue() + 1, ItemUpgradeModule.getDirection(ejector), "aimed, cleared, aimed");
        }
        // The ejector, pulling and inverter upgrades take slots 0–2, replacing the earlier
        // upgrades.
        m.upgradeSlot.put(0, ejector);
        m.upgradeSlot.put(1, new ItemStack(Ic2Items.PULLING_UPGRADE.get()));
        m.upgradeSlot.put(2, new ItemStack(Ic2Items.REDSTONE_INVERTER_UPGRADE.get()));
        ChestBlockEntity east = place(pos.east(), Blocks.CHEST.defaultBlockState());
        ChestBlockEntity west = place(pos.west(), Blocks.CHEST.defaultBlockState());
        west.setItem(0, new ItemStack(Items.COBBLESTONE, 3));
        m.outputSlot.put(new ItemStack(Items.SAND));
        m.injectEnergy(Direction.NORTH, 1e6, 32);
        run(m, 5);
        // In five ticks the sand in the output is pushed into the east chest, and all three
        // cobblestone are pulled from the west chest into the input.
        assertTrue(east.getItem(0).is(Items.SAND) && m.inputSlot.get().getCount() == 3 && west.isEmpty());
        assertEquals(0, m.progress, "the inverter waits for a signal");
        level.setBlock(pos.above(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        run(m, 5);
        // Once the redstone block above gives a signal, five ticks give five progress.
        assertEquals(5, m.progress);
    }

    @Test
    void aWorkingMachinesClientCopyPlaysItsLoopTillItStops() {
        BlockPos pos = spot();
        TileEntityMacerator m = place(pos, Ic2Blocks.MACERATOR.get().defaultBlockState());
        // Connected records every payload sent to this player; adding the player to the level lets
        // it receive the block's tile events.
        Connected connection = player("listener");
        level.addFreshEntity(connection.player);
        m.inputSlot.put(new ItemStack(Items.COBBLESTONE));
        m.injectEnergy(Direction.NORTH, 1e6, 32);
        // One cobblestone is processed, then one more tick runs with nothing left. The events sent
        // for this position are 0 and then 1.
        run(m, 301);
        connection.player.discard();
        List<TileEventPayload> events = connection.sent.stream()
                .filter(p -> p instanceof TileEventPayload e && e.pos().equals(pos)).map(TileEventPayload.class::cast).toList();
        assertEquals(List.of(0, 1), events.stream().map(TileEventPayload::event).toList());

        // The client level gets the same block state, so the payload handler finds a client block
        // entity there.
        ClientLevel clientLevel = new ClientLevel();
        clientLevel.setBlock(pos, level.getBlockState(pos), 3);
        LocalPlayer client = new LocalPlayer(clientLevel, new GameProfile(connection.player.getUUID(), "listener"));
        List<String> heard = new ArrayList<>();
        // The real audio factory is swapped for one that records calls. The finally block restores
        // it even if handling throws.
        var factory = AudioSource.factory;
        AudioSource.factory = (te, sound) -> new AudioSource() {
            @Override
            public void play() {
                heard.add("play " + sound.getLocation().getPath());
            }

            @Override
            public void stop() {
                heard.add("stop");
            }

            @Override
            public void remove() {
                heard.add("remove");
            }
        };
        try {
            TileEventPayload.handle(events.get(0), () -> client);
            TileEventPayload.handle(events.get(1), () -> client);
            // Removing the block from the client level removes its audio source, which records the
            // final "remove".
            clientLevel.removeBlock(pos, false);
        } finally {
            AudioSource.factory = factory;
        }
        assertEquals(List.of("play macerator_loop", "stop", "remove"), heard);
    }
}
