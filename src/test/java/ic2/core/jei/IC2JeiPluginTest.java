/*
 * Drives the plugin's audit hook against a recording JEI and checks what it shows. The checks
 * cover the number of ic2 recipe categories, the input and output slots of a machine page, and
 * that machines are registered as catalysts. An item page must list only the recipes that make
 * that item.
 */
package ic2.core.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.StandInJei;

import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class IC2JeiPluginTest extends ModTest {
    private static final StandInJei jei = StandInJei.INSTANCE;

    /**
     * True when any shown slot has this role and holds a stack of the item.
     */
    private static boolean shows(RecipeIngredientRole role, net.minecraft.world.item.Item item) {
        return jei.shown.stream().anyMatch(s -> s.role() == role && s.stacks().stream().anyMatch(st -> st.is(item)));
    }

    @Test
    void machinePagesLayOutTheirRecipesAndNameTheirMachinesAsCatalysts() {
        assertEquals(14, jei.categories.keySet().stream().filter(t -> t.getUid().getNamespace().equals("ic2")).count());
        // showForAudit returns whether the name matched a page; the slots it showed are read back
        // from jei.shown.
        assertTrue(IC2JeiPlugin.showForAudit("macerator"));
        assertTrue(shows(RecipeIngredientRole.INPUT, Items.IRON_ORE) && shows(RecipeIngredientRole.OUTPUT, Ic2Items.get("crushed_iron_ore")));
        // Its return value is not asserted here, only the input it shows.
        IC2JeiPlugin.showForAudit("scrap_box");
        assertTrue(shows(RecipeIngredientRole.INPUT, Ic2Items.SCRAP_BOX.get()));
        assertTrue(jei.catalysts.values().stream().anyMatch(c -> c.stream().anyMatch(s -> s.is(Ic2Blocks.MACERATOR.get().asItem()))));
    }

    @Test
    void anItemPageShowsTheRecipesThatMakeIt() {
        assertTrue(IC2JeiPlugin.showForAudit("crushed_iron_ore"));
        assertTrue(shows(RecipeIngredientRole.INPUT, Items.IRON_ORE));
        // Crushed copper ore must not appear as an output, since only recipes whose output is
        // crushed iron ore are listed.
        assertFalse(shows(RecipeIngredientRole.OUTPUT, Ic2Items.get("crushed_copper_ore")));
    }
}
