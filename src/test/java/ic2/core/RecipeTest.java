/*
 * Tests recipes in the shared level. It covers a macerator lookup that consumes input when asked,
 * the lapotron crystal recipe carrying over the energy crystal's charge, two tool crafts that
 * leave a worn tool, and crafting results for the fluid, heat and steam machines. Recipes are
 * reached both through the static Recipes machine managers and through the level's RecipeManager.
 */
package ic2.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.api.recipe.Recipes;
import ic2.core.item.ItemBattery;
import ic2.core.ref.Ic2Items;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

import org.junit.jupiter.api.Test;

class RecipeTest extends ModTest {

    @Test
    void machineRecipesLoadedFromTheBundledListsMatchAndConsumeInput() {
        ItemStack ore = new ItemStack(Items.IRON_ORE, 2);
        // true lets getOutputFor take input from the stack. Two ore go in and one is left, while
        // the output is two crushed iron ore.
        var out = Recipes.macerator.getOutputFor(ore, true);
        assertTrue(out.items.getFirst().is(Ic2Items.get("crushed_iron_ore")));
        assertEquals(2, out.items.getFirst().getCount());
        assertEquals(1, ore.getCount(), "one ore consumed");
        // false consumes nothing. Diamond has no macerator recipe, so the result is null.
        assertNull(Recipes.macerator.getOutputFor(new ItemStack(Items.DIAMOND), false));
    }

    @Test
    void craftingALapotronCrystalKeepsTheEnergyCrystalsCharge() {
        // Looks the recipe up by its IC2 id. orElseThrow fails the test if the recipe isn't
        // loaded.
        var recipe = (CraftingRecipe) level.getRecipeManager().byKey(IC2.id("lapotron_crystal")).orElseThrow().value();
        ItemStack lapis = new ItemStack(Ic2Items.get("lapis_dust"));
        ItemStack circuit = new ItemStack(Ic2Items.get("advanced_circuit"));
        // The charged energy crystal sits in the centre slot. The crafted lapotron crystal must
        // report a charge of 1,000,000.
        ItemStack crystal = ((ItemBattery) Ic2Items.ENERGY_CRYSTAL.get()).charged();
        // Row-major 3 by 3 grid: lapis in the corners and on the side edges, circuits at top and
        // bottom centre, and the crystal in the middle.
        var input = CraftingInput.of(3, 3, List.of(lapis, circuit, lapis, lapis, crystal, lapis, lapis, circuit, lapis));
        assertTrue(recipe.matches(input, level));
        ItemStack out = recipe.assemble(input, level.registryAccess());
        assertTrue(out.is(Ic2Items.LAPOTRON_CRYSTAL.get()));
        assertEquals(1_000_000.0, ElectricItem.manager.getCharge(out));
    }

    @Test
    void theForgeHammerAndCutterShapeMetalByHandAndWearOneUseACraft() {
        ItemStack hammer = new ItemStack(Ic2Items.FORGE_HAMMER.get());
        ItemStack cutter = new ItemStack(Ic2Items.CUTTER.get());
        // Each list holds the material, the tool and the expected result: an iron plate hammered
        // into two iron casings, and a copper plate cut into four copper cables.
        for (var craft : List.of(List.of(new ItemStack(Ic2Items.get("iron_plate")), hammer, new ItemStack(Ic2Items.get("iron_casing"), 2)),
                List.of(new ItemStack(Ic2Items.get("copper_plate")), cutter, new ItemStack(Ic2Items.get("copper_cable"), 4)))) {
            // A 2 by 1 grid takes the first two items, material then tool.
            var input = CraftingInput.of(2, 1, craft.subList(0, 2));
            var recipe = level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level).orElseThrow().value();
            assertTrue(ItemStack.matches(craft.get(2), recipe.assemble(input, level.registryAccess())));
            // The tool's crafting remainder must carry damage 1, one use spent per craft.
            assertEquals(1, craft.get(1).getItem().getCraftingRemainingItem(craft.get(1)).getDamageValue(), "one use less");
        }
    }

    @Test
    void theFluidHeatAndSteamMachinesCanBeCrafted() {
        for (String id : List.of("fluid_distributor", "fluid_regulator", "condenser", "solar_distiller", "liquid_heat_exchanger", "fermenter", "steam_generator")) {
            // Scans every loaded recipe for one whose result is the machine. The id serves as the
            // failure message.
            assertTrue(level.getRecipeManager().getRecipes().stream().anyMatch(r -> r.value().getResultItem(level.registryAccess()).is(Ic2Items.get(id))), id);
        }
    }
}
