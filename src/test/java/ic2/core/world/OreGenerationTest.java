/*
 * Reads the data-pack JSON to check that the ores biome modifier lists the tin, uranium and lead
 * placed features. It also checks that each of those leads to a configured feature that replaces
 * stone with the ore and deepslate with the ore's deepslate variant.
 */
package ic2.core.world;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.IC2;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;

import org.junit.jupiter.api.Test;

class OreGenerationTest extends ModTest {

    @Test
    void theOresBiomeModifierPlacesTinUraniumAndLeadIntoStoneAndDeepslate() {
        // The whole modifier is turned into one string, which is searched for each quoted feature
        // id.
        String modifier = RecipeManager.listJson("neoforge/biome_modifier").get(IC2.id("ores")).toString();
        var placed = RecipeManager.listJson("worldgen/placed_feature");
        for (String ore : List.of("tin", "uranium", "lead")) {
            assertTrue(modifier.contains("\"ic2:" + ore + "_ore\""), modifier);
            String feature = placed.get(IC2.id(ore + "_ore")).getAsJsonObject().get("feature").getAsString();
            String config = RecipeManager.listJson("worldgen/configured_feature").get(ResourceLocation.parse(feature)).toString();
            // The match is on serialised text, so it depends on each target's state coming
            // directly after its replaceable tag, with no spaces.
            assertTrue(config.contains("stone_ore_replaceables\"},\"state\":{\"Name\":\"ic2:" + ore + "_ore\"")
                    && config.contains("deepslate_ore_replaceables\"},\"state\":{\"Name\":\"ic2:deepslate_" + ore + "_ore\""), config);
        }
    }
}
