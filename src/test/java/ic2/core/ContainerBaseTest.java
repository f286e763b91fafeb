/*
 * Drives machine menus end to end: a player right-clicks a placed machine, and the tests check
 * what the server sends, that a client rebuilt from those payloads shows the same state, that
 * button events reach only the open menu, and that shift-clicks respect slot rules without
 * duplicating items. Each test takes its own spot and a Connected player, whose sent list records
 * payloads in the order they were sent.
 */
package ic2.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import ic2.ModTest;
import ic2.core.block.generator.tileentity.TileEntityGenerators2;
import ic2.core.block.machine.container.ContainerStandardMachine;
import ic2.core.block.machine.tileentity.TileEntityFluidDistributor;
import ic2.core.block.machine.tileentity.TileEntityMacerator;
import ic2.core.block.machine.tileentity.TileEntityNuke;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.network.ContainerEventPayload;
import ic2.core.network.ContainerSyncPayload;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Menus;

import io.netty.buffer.Unpooled;


import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.network.payload.AdvancedOpenScreenPayload;

import org.junit.jupiter.api.Test;

class ContainerBaseTest extends ModTest {

    /**
     * A hit on the block's top face at its centre, passed to useWithoutItem as the click.
     */
    private static BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    @Test
    void rightClickOpensTheMachineMenuAndItsValuesReachTheClient() {
        BlockPos pos = spot();
        TileEntityMacerator macerator = place(pos, Ic2Blocks.MACERATOR.get().defaultBlockState());
        Connected connection = player("opener");
        ServerPlayer player = connection.player;

        // Opening sends the open-screen payload first and the initial sync second, so sent.get(0)
        // and sent.get(1) depend on that order.
        level.getBlockState(pos).useWithoutItem(level, player, hit(pos));
        var menu = assertInstanceOf(ContainerStandardMachine.class, player.containerMenu);
        assertSame(macerator, menu.base);
        var open = assertInstanceOf(AdvancedOpenScreenPayload.class, connection.sent.get(0));
        assertSame(Ic2Menus.TILE.get(), open.menuType());
        var first = assertInstanceOf(ContainerSyncPayload.class, connection.sent.get(1));

        // A broadcast right after opening finds no changed value and sends nothing, which keeps
        // sent at two.
        menu.broadcastChanges();
        assertEquals(2, connection.sent.size(), "nothing changed, nothing sent");
        macerator.progress = 120;
        menu.broadcastChanges();
        var changed = assertInstanceOf(ContainerSyncPayload.class, connection.sent.get(2));
        assertFalse(java.util.Arrays.equals(first.values(), changed.values()));
        // Sync values come in the order charge level, tier, progress, operation length; progress
        // 120 sits third.
        assertArrayEquals(changed.values(), new double[] {macerator.guiChargeLevel, macerator.getTier(), 120, macerator.operationLength});
    }

    @Test
    void aGeneratorsTankReachesTheClientWithTheFirstSync() {
        BlockPos pos = spot();
        TileEntityGenerators2.Semifluid generator = place(pos, Ic2Blocks.SEMIFLUID_GENERATOR.get().defaultBlockState());
        // The tank is filled before the menu opens, so its content must travel in the very first
        // sync, not in a later change.
        generator.getFluidTank().fill(new FluidStack(Ic2Fluids.BIOGAS.get(), 1000), IFluidHandler.FluidAction.EXECUTE);
        Connected connection = player("fueler");
        level.getBlockState(pos).useWithoutItem(level, connection.player, hit(pos));
        var open = (AdvancedOpenScreenPayload) connection.sent.get(0);
        var first = (ContainerSyncPayload) connection.sent.get(1);

        // The client side is built by hand: a client level holding the same block state at pos,
        // and a client menu recreated from the open payload's menu type, window id and extra data,
        // as a real client would.
        ClientLevel clientLevel = new ClientLevel();
        clientLevel.setBlock(pos, level.getBlockState(pos), 3);
        LocalPlayer client = new LocalPlayer(clientLevel, new GameProfile(connection.player.getUUID(), "fueler"));
        client.containerMenu = open.menuType().create(open.windowId(), client.getInventory(),
                new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(open.additionalData()), server.registryAccess()));
        // Applying the first sync to that client must fill the client block entity's tank with
        // 1000 of biogas.
        ContainerSyncPayload.handle(first, () -> client);
        var tank = ((TileEntityGenerators2.Semifluid) clientLevel.getBlockEntity(pos)).getFluidTank();
        assertTrue(tank.getFluid().is(Ic2Fluids.BIOGAS.get()));
        assertEquals(1000, tank.getFluidAmount());
    }

    @Test
    void screenButtonsReachOnlyTheOpenMenu() {
        BlockPos pos = spot();
        TileEntityFluidDistributor distributor = place(pos, Ic2Blocks.FLUID_DISTRIBUTOR.get().defaultBlockState());
        ServerPlayer player = player("clicker").player;
        player.moveTo(pos.getX() + 2, pos.getY(), pos.getZ());
        level.getBlockState(pos).useWithoutItem(level, player, hit(pos));
        int id = player.containerMenu.containerId;
        // An event addressed to a container id one above the open menu's must change nothing.
        ContainerEventPayload.handle(new ContainerEventPayload(id + 1, "toggle"), () -> player);
        assertFalse(distributor.getActive(), "another container id is ignored");
        // The matching event is encoded and decoded through CODEC first, so the wire form is
        // tested too.
        var buf = Unpooled.buffer();
        ContainerEventPayload.CODEC.encode(buf, new ContainerEventPayload(id, "toggle"));
        ContainerEventPayload.handle(ContainerEventPayload.CODEC.decode(buf), () -> player);
        assertTrue(distributor.getActive());
    }

    @Test
    void shiftClickMovesBetweenPlayerAndMachineWithoutBreakingSlotRules() {
        BlockPos pos = spot();
        TileEntityMacerator macerator = place(pos, Ic2Blocks.MACERATOR.get().defaultBlockState());
        ServerPlayer player = player("shifter").player;
        // Inventory slots 9 and 10 are the first two main-inventory slots, menu slots 0 and 1
        // here.
        player.getInventory().setItem(9, new ItemStack(Items.IRON_ORE, 10));
        player.getInventory().setItem(10, new ItemStack(Items.DIRT, 3));
        var menu = (ContainerStandardMachine<?>) macerator.getGuiContainer(1, player.getInventory());
        player.containerMenu = menu;

        menu.clicked(0, 0, ClickType.QUICK_MOVE, player); // inventory slot 9 is the first menu slot
        assertEquals(10, macerator.inputSlot.get().getCount());
        assertTrue(player.getInventory().getItem(9).isEmpty());
        menu.clicked(1, 0, ClickType.QUICK_MOVE, player); // the input is taken by iron ore: the dirt only moves to the hotbar
        // The dirt leaves slot 10 but stays in the player inventory: three dirt in total.
        assertEquals(3, player.getInventory().countItem(Items.DIRT));
        assertTrue(player.getInventory().getItem(10).isEmpty());

        macerator.outputSlot.put(new ItemStack(Items.SAND, 4));
        // The output's menu index is found by its sand rather than hard-coded.
        int outputIndex = menu.slots.indexOf(menu.slots.stream().filter(s -> s.getItem().is(Items.SAND)).findFirst().orElseThrow());
        assertFalse(menu.getSlot(outputIndex).mayPlace(new ItemStack(Items.SAND)), "the output refuses placement");
        // Quick-move out of the output still works even though placing into it is refused, leaving
        // the slot empty and all four sand with the player.
        menu.clicked(outputIndex, 0, ClickType.QUICK_MOVE, player);
        assertTrue(macerator.outputSlot.isEmpty());
        assertEquals(4, player.getInventory().countItem(Items.SAND));
    }

    @Test
    void mirroredChargeSlotsOfTheNukeNeverDuplicate() {
        BlockPos pos = spot();
        TileEntityNuke nuke = place(pos, Ic2Blocks.NUKE.get().defaultBlockState());
        ServerPlayer player = player("nuker").player;
        nuke.outsideSlot.put(new ItemStack(Ic2Blocks.INDUSTRIAL_TNT.get(), 64));
        var menu = nuke.getGuiContainer(1, player.getInventory());
        player.containerMenu = menu;
        // Each of menu slots 37 to 44 is shift-clicked once; if two of them show the same entry, a
        // copy per slot would raise the total.
        for (int slot = 37; slot < 45; slot++)
            menu.clicked(slot, 0, ClickType.QUICK_MOVE, player);
        // TNT in the player plus TNT left in the nuke must stay at 64, and the nuke ends empty, so
        // the stack was moved exactly once.
        assertEquals(64, player.getInventory().countItem(Ic2Blocks.INDUSTRIAL_TNT.get().asItem()) + nuke.outsideSlot.get().getCount());
        assertEquals(0, nuke.outsideSlot.get().getCount());
    }
}
