/*
 * Checks the UU value graph: cobblestone is valued at exactly 1.0, values spread through machine
 * recipes, and items reached only through several recipe steps still get a finite value.
 */
package ic2.core.uu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Items;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class UuGraphTest extends ModTest {

    @Test
    void scanValuesSeedTheGraphAndPropagateThroughMachineRecipes() {
        assertEquals(1.0, UuGraph.get(new ItemStack(Items.COBBLESTONE)));
        // one raw iron macerates to two crushed ores: each costs about half of it
        assertTrue(UuGraph.get(new ItemStack(Ic2Items.get("crushed_iron_ore"))) < UuGraph.get(new ItemStack(Items.RAW_IRON)));
        assertTrue(UuGraph.get(new ItemStack(Ic2Items.get("scrap"))) < 1000.0);
        // A value below infinity means the scrap box got a price from its ingredients.
        assertTrue(UuGraph.get(new ItemStack(Ic2Items.SCRAP_BOX.get())) < Double.POSITIVE_INFINITY, "nine scrap make a box");
        // through smelting, rolling, crafting and compressing
        assertTrue(UuGraph.get(new ItemStack(Items.IRON_INGOT)) < 1000.0);
        assertTrue(UuGraph.get(new ItemStack(Ic2Items.get("iridium_plate"))) < Double.POSITIVE_INFINITY);
    }
}
