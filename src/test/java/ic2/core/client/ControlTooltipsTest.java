/*
 * Checks the control hints in item tooltips. A charged nano helmet lists lines starting with the
 * control keys for night vision and HUD, while plain stone has only one tooltip line. The helper
 * builds the tooltip for the client player and turns each line into its string.
 */
package ic2.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Items;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class ControlTooltipsTest extends ModTest {

    /**
     * Collects an item's tooltip lines as plain strings, using the empty tooltip context, the
     * client player and the normal flag.
     */
    private static List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, Minecraft.getInstance().player, TooltipFlag.Default.NORMAL)
                .stream().map(Component::getString).toList();
    }

    @Test
    void aHelmetNamesTheKeysOfItsModesAndOtherItemsGetNone() {
        List<String> lines = tooltip(Ic2Items.NANO_HELMET.get().charged());
        // The helmet's lines are matched by their ic2.controls key prefixes.
        assertTrue(lines.stream().anyMatch(s -> s.startsWith("ic2.controls.nightvision")), lines.toString());
        assertTrue(lines.stream().anyMatch(s -> s.startsWith("ic2.controls.hud")), lines.toString());
        // Stone's tooltip is just its single name line, with no control hints.
        assertEquals(1, tooltip(new ItemStack(Items.STONE)).size());
    }
}
