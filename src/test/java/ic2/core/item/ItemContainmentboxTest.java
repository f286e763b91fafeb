/*
 * Checks that uranium in the inventory irradiates the player on each player tick event, and that a
 * containment box held in the hand opens a handheld menu that accepts it. Moving the uranium into
 * the box must stop the radiation. The menu type is read from the first packet sent on the fake
 * connection.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.ref.Ic2Effects;
import ic2.core.ref.Ic2Items;
import ic2.core.ref.Ic2Menus;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.payload.AdvancedOpenScreenPayload;

import org.junit.jupiter.api.Test;

class ItemContainmentboxTest extends ModTest {

    @Test
    void radioactiveItemsIrradiateUntilShiftClickedIntoTheBox() {
        Connected connection = player("keeper");
        ServerPlayer player = connection.player;
        ItemStack box = new ItemStack(Ic2Items.CONTAINMENT_BOX.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, box);
        player.getInventory().setItem(9, new ItemStack(Ic2Items.get("uranium_238")));
        // Two tick events in a row must leave radiation at 200 ticks; the second must not add to
        // the first.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        assertEquals(200, player.getEffect(Ic2Effects.RADIATION).getDuration(), "ten seconds, not more");
        // Removed so the final check only sees radiation from the last tick.
        assertTrue(player.removeEffect(Ic2Effects.RADIATION));
        box.use(level, player, InteractionHand.MAIN_HAND);
        // The box's menu must go out as an AdvancedOpenScreenPayload with the HANDHELD menu type.
        assertSame(Ic2Menus.HANDHELD.get(), ((AdvancedOpenScreenPayload) connection.sent.getFirst()).menuType());
        // The box's slot 0 must refuse dirt.
        assertFalse(player.containerMenu.getSlot(0).mayPlace(new ItemStack(Items.DIRT)));
        // Shift-click on menu slot 12, which must move the uranium into the box, since no
        // radiation follows the next tick.
        player.containerMenu.clicked(12, 0, ClickType.QUICK_MOVE, player);
        player.closeContainer();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        assertFalse(player.hasEffect(Ic2Effects.RADIATION));
    }
}
