/*
 * Assigns each item a cost. It collects recipe-like transforms from crafting, smelting, IC2
 * machines, the bottle canner, scrap box drops and fuel rod depletion, then relaxes them towards a
 * fixpoint, starting from seed values read from a bundled JSON resource. build fills a fresh map
 * and only assigns it to the shared static map at the end, so readers see either the old map or
 * the finished new one. get, getInBuckets and find read that map, and setAll replaces it
 * wholesale. Items missing from the map count as infinitely costly.
 */
package ic2.core.uu;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ic2.api.recipe.ICannerBottleRecipeManager;
import ic2.api.recipe.IMachineRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.IC2;
import ic2.core.block.machine.tileentity.TileEntityRecycler;
import ic2.core.ref.Ic2Items;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.ItemLike;

public final class UuGraph {

    /**
     * One transformation: fixed cost plus the cheapest alternative of each input, split over the outputs.
     */
    private record Transform(double cost, List<List<ItemStack>> inputs, List<ItemStack> outputs) {
    }

    /**
     * Replaced rather than edited by build and setAll; reads always go to whichever map was
     * assigned last.
     */
    private static Map<Item, Double> values = new IdentityHashMap<>();

    private UuGraph() {
    }

    public static double get(ItemStack stack) {
        // Gives a per-item value whatever the stack's count. Empty stacks and items without a
        // value both yield positive infinity, so callers must treat infinity as unobtainable.
        return stack.isEmpty() ? Double.POSITIVE_INFINITY
                : values.getOrDefault(stack.getItem(), Double.POSITIVE_INFINITY);
    }

    public static double getInBuckets(ItemStack stack) {
        // Scales a value by 1e-5, so a value of 200000 gives 2.0 buckets; infinity stays infinity.
        return get(stack) * 1e-5;
    }

    /**
     * A one-count copy of the stack if its item has a value, otherwise EMPTY.
     */
    public static ItemStack find(ItemStack stack) {
        // Only membership is checked, and the result always has count one, so a stack of 64 comes
        // back as a single item.
        return values.containsKey(stack.getItem()) ? stack.copyWithCount(1) : ItemStack.EMPTY;
    }

    public static Map<Item, Double> all() {
        return values;
    }

    public static void setAll(Map<Item, Double> v) {
        values = v;
    }

    /**
     * Each alternative is reset to count one because a crafting slot consumes one item; an item
     * used in three slots becomes three separate input entries.
     */
    private static List<ItemStack> alts(Ingredient ing) {
        List<ItemStack> l = new ArrayList<>();
        for (ItemStack s : ing.getItems())
            l.add(s.copyWithCount(1));
        return l;
    }

    /**
     * Each alternative carries the input's amount so apply multiplies by it: amount 4 of an item
     * worth 10 costs 40.
     */
    private static List<ItemStack> alts(IRecipeInput in) {
        List<ItemStack> l = new ArrayList<>();
        for (ItemStack s : in.getInputs())
            l.add(s.copyWithCount(in.getAmount()));
        return l;
    }

    /**
     * Rebuilds every value from the server's recipes and the IC2 recipe managers, so it must run
     * after those are loaded; unset managers simply contribute nothing.
     */
    public static void build(MinecraftServer server) {
        long start = System.nanoTime();
        List<Transform> transforms = new ArrayList<>();
        RecipeManager rm = server.getRecipeManager();
        RegistryAccess.Frozen access = server.registryAccess();

        // Crafting recipes
        for (RecipeHolder<CraftingRecipe> holder : rm.getAllRecipesFor(RecipeType.CRAFTING)) {
            CraftingRecipe r = holder.value();
            ItemStack out = r.getResultItem(access);
            // Results that are empty are skipped, and blank grid slots are dropped. A recipe with
            // no ingredients at all yields no transform, so nothing gets a value from nothing.
            if (out.isEmpty())
                continue;
            List<List<ItemStack>> in = new ArrayList<>();
            for (Ingredient ing : r.getIngredients()) {
                if (!ing.isEmpty())
                    in.add(alts(ing));
            }
            if (!in.isEmpty())
                transforms.add(new Transform(1, in, List.of(out.copy())));
        }

        // Smelting recipes
        for (RecipeType<SmeltingRecipe> type : List.of(RecipeType.SMELTING)) {
            for (RecipeHolder<SmeltingRecipe> holder : rm.getAllRecipesFor(type)) {
                AbstractCookingRecipe r = holder.value();
                ItemStack out = r.getResultItem(access);
                if (out.isEmpty() || r.getIngredients().isEmpty())
                    continue;
                // Only the first ingredient is used, at a fixed cost of 14.
                transforms.add(new Transform(14, List.of(alts(r.getIngredients().get(0))), List.of(out.copy())));
            }
        }

        // IC2 machine recipes and liquid containers
        for (IMachineRecipeManager mgr : new IMachineRecipeManager[]{
                Recipes.macerator,
                Recipes.extractor,
                Recipes.compressor,
                Recipes.centrifuge,
                Recipes.blockcutter,
                Recipes.blastfurance,
                Recipes.metalformerExtruding,
                Recipes.metalformerCutting,
                Recipes.metalformerRolling,
                Recipes.oreWashing
        }) {
            if (mgr == null) continue;
            for (Map.Entry<IRecipeInput, RecipeOutput> e : mgr.getRecipes().entrySet()) {
                // The output list is used as is; apply gives each output the full sum divided by
                // that output's count.
                if (!e.getValue().items.isEmpty())
                    transforms.add(new Transform(14, List.of(alts(e.getKey())), e.getValue().items));
            }
        }
        if (Recipes.cannerBottle != null) {
            for (Map.Entry<ICannerBottleRecipeManager.Input, RecipeOutput> e : Recipes.cannerBottle.getRecipes().entrySet()) {
                // Cost zero, plus the cheapest container and the cheapest fill.
                transforms.add(new Transform(0, List.of(alts(e.getKey().container()), alts(e.getKey().fill())), e.getValue().items));
            }
        }

        // Scrap box: as many boxes as one expected drop takes
        if (Recipes.scrapboxDrops != null) {
            for (Map.Entry<ItemStack, Float> e : Recipes.scrapboxDrops.getDrops().entrySet()) {
                // A drop chance p becomes round(1/p) boxes, at least one: p = 0.1 needs 10 boxes,
                // and p = 0.8 rounds 1.25 down to 1.
                transforms.add(new Transform(1, List.of(List.of(new ItemStack(Ic2Items.SCRAP_BOX.get(),
                        Math.max(1, Math.round(1 / e.getValue()))))), List.of(e.getKey().copy())));
            }
        }
        // Fuel rod → depleted
        for (String rod : new String[]{
                "uranium_fuel_rod",
                "dual_uranium_fuel_rod",
                "quad_uranium_fuel_rod",
                "mox_fuel_rod",
                "dual_mox_fuel_rod",
                "quad_mox_fuel_rod"
        }) {
            // Zero-cost links from each rod to its depleted form, so a depleted rod is never
            // valued above the fresh rod.
            transforms.add(new Transform(0, List.of(List.of(new ItemStack(Ic2Items.get(rod)))), List.of(new ItemStack(Ic2Items.get("depleted_" + rod)))));
        }

        // Seed with the bundled scan values
        Map<Item, Double> v = new IdentityHashMap<>();
        // Seed values can only be lowered by transforms, never raised; duplicate keys keep the
        // lowest.
        loadScanValues(v);

        // Cost added on top of the recycled item when producing scrap
        double recyclerCost = 55 * TileEntityRecycler.recycleChance() / 4000.0 * 107;
        Map<Item, List<Transform>> byInput = new HashMap<>();
        for (Transform t : transforms)
            for (List<ItemStack> list : t.inputs)
                for (ItemStack s : list)
                    byInput.computeIfAbsent(s.getItem(), k -> new ArrayList<>()).add(t);

        // Relax towards a fixpoint; values only ever decrease
        boolean changed = true;
        // At most 64 passes, stopping early once a full pass changes nothing; because values only
        // fall by more than the epsilon, loops among recipes settle.
        for (int pass = 0;
             pass < 64 && changed; pass++) {
            changed = false;
            for (Transform t : transforms) {
                changed |= apply(t, v);
            }
            // Scrap from recycling the cheapest non-blacklisted valued item
            double bestScrap = Double.POSITIVE_INFINITY;
            // Takes the value times the recycle chance for each valued item the recycler accepts,
            // and keeps the minimum.
            for (Map.Entry<Item, Double> e : v.entrySet()) {
                if (!TileEntityRecycler.getIsItemBlacklisted(new ItemStack(e.getKey()))) {
                    bestScrap = Math.min(bestScrap, e.getValue() * TileEntityRecycler.recycleChance());
                }
            }
            // Scrap costs that minimum plus recyclerCost (55 × recycle chance / 4000 × 107), and
            // is updated only when this is lower than its current value.
            if (bestScrap + recyclerCost < v.getOrDefault(Ic2Items.get("scrap"), Double.POSITIVE_INFINITY) - 1e-9) {
                // Only improvements beyond an absolute epsilon count
                v.put(Ic2Items.get("scrap"), bestScrap + recyclerCost);
                changed = true;
            }
        }
        // Published only after all passes, so callers never see a half-relaxed map.
        values = v;
        IC2.LOG.info("UU graph: {} recipe transformations, {} valued items in {} ms", transforms.size(), v.size(), (System.nanoTime() - start) / 1_000_000);
    }

    private static boolean apply(Transform t, Map<Item, Double> v) {
        // Adds the fixed cost to the cheapest alternative of each input times its count. With cost
        // 1 and inputs [[A worth 4, B worth 3], [C×2 worth 5]], the sum is 1+3+10 = 14, and an
        // output of count 2 gets 7.
        double sum = t.cost;
        for (List<ItemStack> list : t.inputs) {
            double min = Double.POSITIVE_INFINITY;
            for (ItemStack s : list)
                min = Math.min(min, v.getOrDefault(s.getItem(), Double.POSITIVE_INFINITY) * s.getCount());
            sum += min;
            // An input with no valued alternative, or an empty alternative list, leaves min at
            // infinity and stops the transform early without changes.
            if (sum == Double.POSITIVE_INFINITY)
                return false;
        }
        boolean changed = false;
        for (ItemStack out : t.outputs) {
            if (out.isEmpty())
                continue;
            double val = sum / out.getCount();
            // Only improvements beyond an absolute epsilon count
            if (val < v.getOrDefault(out.getItem(), Double.POSITIVE_INFINITY) - 1e-9) {
                v.put(out.getItem(), val);
                changed = true;
            }
        }
        return changed;
    }

    private static void loadScanValues(Map<Item, Double> v) {
        // A missing resource leaves the map empty, so values come only from transforms that have
        // zero-cost or otherwise finite inputs.
        InputStream in = UuGraph.class.getResourceAsStream("/ic2/uu_scan_values.json");
        if (in == null)
            return;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                // Unknown ids resolve to air and are skipped; a duplicate item keeps the lower
                // value.
                Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(e.getKey()));
                if (item != Items.AIR)
                    v.merge(item, e.getValue().getAsDouble(), Math::min);
            }
        } catch (Exception e) {
            // A malformed id or non-numeric value stops reading, but entries merged before it
            // stay.
            IC2.LOG.warn("Can't read UU scan values", e);
        }
    }

}
