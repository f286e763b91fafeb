/*
 * Startup checks. Each listed deferred register must hold entries, and every holder in it must be
 * bound. The common setup is checked through a metal former recipe and fixed counts of IC2-owned
 * crops, upgrades and ic2 network payloads. The second test matches the creative tab's display
 * items against the item register.
 */
package ic2.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.crops.Crops;
import ic2.api.item.ElectricItem;
import ic2.api.recipe.Recipes;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.item.ItemCropSeed;
import ic2.core.recipe.AdvRecipes;
import ic2.core.ref.Ic2ArmorMaterials;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Effects;
import ic2.core.ref.Ic2Entities;
import ic2.core.ref.Ic2Features;
import ic2.core.ref.Ic2Items;
import ic2.core.ref.Ic2Menus;
import ic2.core.ref.Ic2Sounds;
import ic2.core.upgrade.UpgradeRegistry;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.junit.jupiter.api.Test;

class StartTest extends ModTest {

    @Test
    void everyHolderIsRegisteredAndTheCommonSetupRan() {
        // Fourteen registers are listed. An empty one would pass the bound check vacuously, which
        // is why emptiness is asserted first.
        for (DeferredRegister<?> register : List.of(Ic2Components.REGISTRY, Ic2Sounds.REGISTRY, Ic2Fluids.TYPES, Ic2Fluids.FLUIDS,
                Ic2Blocks.REGISTRY, Ic2ArmorMaterials.REGISTRY, Ic2Items.REGISTRY, Ic2BlockEntities.REGISTRY, Ic2Menus.REGISTRY,
                Ic2Features.REGISTRY, Ic2Effects.REGISTRY, Ic2Entities.REGISTRY, AdvRecipes.SERIALIZERS, IC2.TABS)) {
            assertTrue(!register.getEntries().isEmpty());
            // The holder id is the assertion message, so a failure names the unbound entry.
            register.getEntries().forEach(holder -> assertTrue(holder.isBound(), holder.getId().toString()));
        }
        // A metal former cutting output for iron casing shows the machine recipes were loaded.
        assertNotNull(Recipes.metalformerCutting.getOutputFor(new ItemStack(Ic2Items.get("iron_casing")), false));
        // Only crop cards whose owner is the string IC2 are counted, so crops from other owners
        // don't change the expected 29.
        assertEquals(29, Crops.instance.getCrops().stream().filter(card -> card.owner().equals("IC2")).count());
        assertEquals(7, UpgradeRegistry.getUpgrades().size());
        // Counts payload registrations in the ic2 namespace, of which 7 are expected.
        assertEquals(7, PayloadRegistrar.REGISTRATIONS.keySet().stream().filter(id -> id.getNamespace().equals("ic2")).count());
    }

    @Test
    void theCreativeTabListsEveryItemWithChargedVariantsAndASeedPerCropButWeed() {
        var shown = IC2.TAB.get().getDisplayItems();
        // Crop seed items are exempt here, because seeds are checked per crop below.
        for (var item : Ic2Items.REGISTRY.getEntries()) {
            assertTrue(item.get() instanceof ItemCropSeed || shown.stream().anyMatch(s -> s.is(item.get())), item.getId().toString());
        }
        // At least one shown RE battery must carry a charge of exactly 10000.
        assertTrue(shown.stream().anyMatch(s -> s.is(Ic2Items.RE_BATTERY.get()) && ElectricItem.manager.getCharge(s) == 10000));
        // One seed is expected per crop card, minus one.
        assertEquals(Crops.instance.getCrops().size() - 1, shown.stream().filter(s -> s.getItem() instanceof ItemCropSeed).count());
    }
}
