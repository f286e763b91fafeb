/*
 * Checks that a toolbox held in the main hand stores its nine-slot contents in the held stack. A
 * second HandHeldInventory on the same hand must read back what the first wrote, isBoxable must
 * accept a tool and refuse dirt, and the inventory must stop being valid once the box leaves the
 * hand.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Items;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class HandHeldInventoryTest extends ModTest {

    @Test
    void theToolBoxKeepsItsContentsInTheHeldStack() {
        ServerPlayer player = player("toolbox").player;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Ic2Items.TOOL_BOX.get()));
        var inventory = new HandHeldInventory(player, InteractionHand.MAIN_HAND, 9);
        inventory.setItem(3, new ItemStack(Ic2Items.WRENCH.get()));
        // setChanged is what writes the slots to the held stack; the second inventory below is
        // built only after it.
        inventory.setChanged();
        var again = new HandHeldInventory(player, InteractionHand.MAIN_HAND, 9);
        assertTrue(again.getItem(3).is(Ic2Items.WRENCH.get()));
        assertTrue(ItemToolbox.isBoxable(new ItemStack(Ic2Items.MINING_DRILL.get())));
        assertFalse(ItemToolbox.isBoxable(new ItemStack(Items.DIRT)));

        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Checked on the second inventory after the hand is emptied.
        assertFalse(again.stillValid(player), "the box left the hand");
    }
}
