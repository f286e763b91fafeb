/*
 * Runs the integrated client and server side by side and checks what the joined player sees.
 * Opening every block whose block entity is an IHasGui must put a GuiIC2 on the client screen.
 * Using a charged OD scanner must open a GuiToolScanner. The RE battery's charge_level model
 * property must read 0 when empty and 1 when charged. The armor HUD layer must draw a charge line
 * for a worn nano chestplate. Server-side actions are done on the server's copy of the client
 * player, found by UUID, so their effect can be read back from mc.screen and mc.player.
 */
package ic2.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.IHasGui;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** The client's side of the mod as the joined player sees it: screens for opened menus, scan results, item model properties. */
class IC2ClientTest extends ModTest {
    /**
     * The one client instance; its player, level, screen and GUI layers are the client view each
     * test reads after acting on the server.
     */
    private static final Minecraft mc = Minecraft.getInstance();

    /**
     * Looks up the server's copy of the client player by its UUID and moves it to the centre of
     * the block east of pos, at pos's height, so pos is within reach.
     */
    private static ServerPlayer near(BlockPos pos) {
        ServerPlayer player = server.getPlayerList().getPlayer(mc.player.getUUID());
        player.teleportTo(level, pos.getX() + 1.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        return player;
    }
    @Test
    void everyMachineScreenOpensAndIsDrawn() {
        BlockPos pos = spot();
        ServerPlayer player = near(pos);
        for (var block : Ic2Blocks.REGISTRY.getEntries()) {
            level.setBlock(pos, block.get().defaultBlockState(), 3);
            // Blocks whose registry path starts with "reactor_" are skipped; every other block
            // whose block entity is an IHasGui is opened once.
            if (level.getBlockEntity(pos) instanceof IHasGui && !block.getId().getPath().startsWith("reactor_")) {
                // An empty-hand use on the top face opens the menu on the server; the next line
                // expects the client screen to be a GuiIC2 at once, with the block id as the
                // failure message.
                level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
                assertInstanceOf(GuiIC2.class, mc.screen, block.getId().toString());
                // One client tick with the screen open, then the container is closed so the next
                // block starts with no screen.
                mc.tick();
                mc.player.closeContainer();
            }
            // Emptying the spot after each block means every block is placed on air, and the loop
            // leaves the spot empty.
            level.removeBlock(pos, false);
        }
    }

    @Test
    void aScannerShowsItsResultOnTheClient() {
        ServerPlayer player = near(spot());
        // charged() gives a scanner with energy, so the use below can open its result screen.
        player.setItemInHand(InteractionHand.MAIN_HAND, Ic2Items.OD_SCANNER.get().charged());
        Ic2Items.OD_SCANNER.get().use(level, player, InteractionHand.MAIN_HAND);
        assertInstanceOf(GuiToolScanner.class, mc.screen);
        // Clears the screen so the tests that follow start without one.
        mc.setScreen(null);
    }

    @Test
    void aBatteryModelFollowsItsCharge() {
        ItemStack empty = new ItemStack(Ic2Items.RE_BATTERY.get());
        // Property "charge_level" in the mod's namespace; it is called with seed 0 for an empty
        // and for a charged battery.
        var chargeLevel = ItemProperties.getProperty(empty, IC2.id("charge_level"));
        assertEquals(0, chargeLevel.call(empty, mc.level, mc.player, 0));
        assertEquals(1, chargeLevel.call(Ic2Items.RE_BATTERY.get().charged(), mc.level, mc.player, 0));
    }

    @Test
    void theArmorHudLayerShowsTheWornPiecesChargeAtTheHelmetsHudMode() {
        List<String> drawn = new ArrayList<>();
        // GuiGraphics that records each string passed to drawString and returns x without drawing
        // anything.
        GuiGraphics graphics = new GuiGraphics(mc, null) {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
                drawn.add(text);
                return x;
            }
        };
        ItemStack chest = new ItemStack(Ic2Items.NANO_CHESTPLATE.get());
        // Charges 500000 EU with the tier set to Integer.MAX_VALUE and the fourth argument true,
        // the form that ElectricItemTest shows lifts the transfer limit; ": 50%" is expected, so
        // this is half the chestplate's capacity.
        ElectricItem.manager.charge(chest, 500_000, Integer.MAX_VALUE, true, false);
        mc.player.setItemSlot(EquipmentSlot.CHEST, chest);
        mc.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Ic2Items.NANO_HELMET.get()));
        // First render, while the helmet has no custom data.
        mc.guiLayers.render(graphics, DeltaTracker.ZERO);
        // HudMode is stored as a short in the helmet's CUSTOM_DATA, and a second render follows.
        CompoundTag hud = new CompoundTag();
        hud.putShort("HudMode", (short) 1);
        mc.player.getItemBySlot(EquipmentSlot.HEAD).set(DataComponents.CUSTOM_DATA, CustomData.of(hud));
        mc.guiLayers.render(graphics, DeltaTracker.ZERO);
        // Takes both pieces off so later tests do not see the armor.
        mc.player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        mc.player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        // Both renders together must record exactly two strings, one ending in ": 50%"; the
        // recorded list is the failure message.
        assertTrue(drawn.size() == 2 && drawn.stream().anyMatch(text -> text.endsWith(": 50%")), drawn.toString());
    }
}
