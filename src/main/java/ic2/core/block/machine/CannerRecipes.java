/*
 * Sets up the canning machine's two recipe sets. It installs an item-bottling manager and a
 * fluid-enriching manager into Recipes, then fills them with fuel-rod, food-can and fluid recipes.
 * Bottle maps a container and fill pair to an item output. Enrich maps a fluid and additive pair
 * to an output fluid, which fluidOutput packs into RecipeOutput metadata and fluidOf reads back.
 * Both managers keep insertion order and return the first matching entry, so the order of
 * registration decides which recipe wins.
 */
package ic2.core.block.machine;

import ic2.api.recipe.ICannerBottleRecipeManager;
import ic2.api.recipe.ICannerEnrichRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.RecipeInputItemStack;
import ic2.api.recipe.RecipeInputOreDict;
import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Items;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public final class CannerRecipes {
    private CannerRecipes() {}

    public static void init() {
        // bottle and enrich add recipes through these two fields, so they must be set before any
        // recipe is registered.
        Recipes.cannerBottle = new Bottle();
        Recipes.cannerEnrich = new Enrich();

        ItemStack can = new ItemStack(Ic2Items.get("tin_can"));
        ItemStack filled = new ItemStack(Ic2Items.FILLED_TIN_CAN.get());
        // A fuel-rod recipe is only kept when its filled rod item exists; otherwise the output is
        // EMPTY and bottle skips it.
        bottle(new ItemStack(Ic2Items.get("fuel_rod")), 1, new ItemStack(Ic2Items.get("uranium_fuel")), 1, Ic2Items.has("uranium_fuel_rod") ? new ItemStack(Ic2Items.get("uranium_fuel_rod")) : ItemStack.EMPTY);
        bottle(new ItemStack(Ic2Items.get("fuel_rod")), 1, new ItemStack(Ic2Items.get("mox_fuel")), 1, Ic2Items.has("mox_fuel_rod") ? new ItemStack(Ic2Items.get("mox_fuel_rod")) : ItemStack.EMPTY);

        // each food needs as many empty cans as it yields filled cans
        Object[][] food = {{Items.POTATO, 1}, {Items.COOKIE, 2}, {Items.MELON_SLICE, 2}, {Items.COD, 2}, {Items.SALMON, 2}, {Items.CHICKEN, 2}, {Items.PORKCHOP, 3}, {Items.BEEF, 3}, {Items.MUTTON, 3}, {Items.RABBIT, 3}, {Items.APPLE, 4}, {Items.CARROT, 4}, {Items.BREAD, 5}, {Items.COOKED_COD, 5}, {Items.COOKED_SALMON, 5}, {Items.COOKED_CHICKEN, 6}, {Items.BAKED_POTATO, 6}, {Items.MUSHROOM_STEW, 6}, {Items.PUMPKIN_PIE, 6}, {Items.COOKED_MUTTON, 6}, {Items.COOKED_RABBIT, 6}, {Items.COOKED_PORKCHOP, 8}, {Items.COOKED_BEEF, 8}, {Items.CAKE, 12}};
        // The count is both the empty cans needed and the filled cans produced, e.g. cooked beef:
        // 8 cans plus 1 beef give 8 filled cans.
        for (Object[] f : food) bottle(can, (int) f[1], new ItemStack((Item) f[0]), 1, filled.copyWithCount((int) f[1]));
        // Spoiled foods invert the ratio: 2 poisonous potatoes and 1 can give only 1 filled can.
        bottle(can, 1, new ItemStack(Items.POISONOUS_POTATO), 2, filled);
        bottle(can, 1, new ItemStack(Items.ROTTEN_FLESH), 2, filled);

        enrich(new FluidStack(Fluids.WATER, 1000), new RecipeInputItemStack(new ItemStack(Ic2Items.get("cf_powder")), 1), new FluidStack(Ic2Fluids.CONSTRUCTION_FOAM.get(), 1000));
        // Plain water needs 8 lapis dust for 1000 coolant, while distilled water on the next line
        // needs just 1.
        enrich(new FluidStack(Fluids.WATER, 1000), new RecipeInputOreDict(TagKey.create(Registries.ITEM, ResourceLocation.parse("c:dusts/lapis")), 8), new FluidStack(Ic2Fluids.COOLANT.get(), 1000));
        enrich(new FluidStack(Ic2Fluids.DISTILLED_WATER.get(), 1000), new RecipeInputOreDict(TagKey.create(Registries.ITEM, ResourceLocation.parse("c:dusts/lapis")), 1), new FluidStack(Ic2Fluids.COOLANT.get(), 1000));
        enrich(new FluidStack(Fluids.WATER, 1000), new RecipeInputItemStack(new ItemStack(Ic2Items.get("biochaff")), 1), new FluidStack(Ic2Fluids.BIOMASS.get(), 1000));
        // Hot water costs 6000 water and a stick for 1000 mB of output.
        enrich(new FluidStack(Fluids.WATER, 6000), new RecipeInputItemStack(new ItemStack(Items.STICK), 1), new FluidStack(Ic2Fluids.HOT_WATER.get(), 1000));
    }

    private static void bottle(ItemStack container, int conAmount, ItemStack fill, int fillAmount, ItemStack output) {
        // Skipping an empty output means an absent item yields no recipe, rather than a recipe
        // that produces nothing.
        if (!output.isEmpty()) Recipes.cannerBottle.addRecipe(new RecipeInputItemStack(container, conAmount), new RecipeInputItemStack(fill, fillAmount), output);
    }

    private static void enrich(FluidStack in, IRecipeInput additive, FluidStack out) {
        Recipes.cannerEnrich.addRecipe(in, additive, out);
    }

    /**
     * Stores the fluid's registry key as a string plus its amount. For example, 1000 water becomes
     * fluid "minecraft:water" and amount 1000. The items are carried alongside unchanged.
     */
    public static RecipeOutput fluidOutput(FluidStack fluid, ItemStack...items) {
        CompoundTag meta = new CompoundTag();
        meta.putString("fluid", BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString());
        meta.putInt("amount", fluid.getAmount());
        return new RecipeOutput(meta, items);
    }

    public static FluidStack fluidOf(RecipeOutput output) {
        // Outputs without metadata, such as Bottle's, or without a fluid key give EMPTY.
        if (output.metadata == null || !output.metadata.contains("fluid")) return FluidStack.EMPTY;
        return new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.parse(output.metadata.getString("fluid"))), output.metadata.getInt("amount"));
    }

    static final class Bottle implements ICannerBottleRecipeManager {
        private final Map<Input, RecipeOutput> recipes = new LinkedHashMap<>();
        /**
         * The output is wrapped with null metadata, so fluidOf on it returns EMPTY.
         */
        public void addRecipe(IRecipeInput container, IRecipeInput fill, ItemStack output) { recipes.put(new Input(container, fill), new RecipeOutput(null, output)); }
        public Map<Input, RecipeOutput> getRecipes() { return recipes; }
        public RecipeOutput getOutputFor(ItemStack container, ItemStack fill, boolean adjustInput, boolean acceptTest) {
            // an accept test needs only one of the two inputs, a real lookup needs both
            if (acceptTest ? container.isEmpty() && fill.isEmpty() : container.isEmpty() || fill.isEmpty()) return null;
            for (Map.Entry<Input, RecipeOutput> e : recipes.entrySet()) {
                Input in = e.getKey();
                // With no container, the accept test matches on the fill item alone and ignores
                // amounts.
                if (acceptTest && container.isEmpty()) {
                    if (in.fill().matches(fill)) return e.getValue();
                } else if (acceptTest && fill.isEmpty()) {
                    if (in.container().matches(container)) return e.getValue();
                } else if (in.container().matches(container) && in.fill().matches(fill) && (acceptTest || container.getCount() >= in.container().getAmount() && fill.getCount() >= in.fill().getAmount())) {
                    // With adjustInput the caller's stacks are shrunk in place; without it the
                    // lookup only reads them.
                    if (adjustInput) {
                        container.shrink(in.container().getAmount());
                        fill.shrink(in.fill().getAmount());
                    }
                    return e.getValue();
                }
            }
            return null;
        }
    }

    static final class Enrich implements ICannerEnrichRecipeManager {
        private final Map<Input, FluidStack> recipes = new LinkedHashMap<>();
        public void addRecipe(FluidStack fluid, IRecipeInput additive, FluidStack output) { recipes.put(new Input(fluid, additive), output); }
        public Map<Input, FluidStack> getRecipes() { return recipes; }
        public RecipeOutput getOutputFor(FluidStack fluid, ItemStack additive, boolean adjustInput, boolean acceptTest) {
            // Only a real lookup rejects an empty additive; an accept test may pass an empty
            // additive to check the fluid alone.
            if (!acceptTest && additive.isEmpty()) return null;
            for (Map.Entry<Input, FluidStack> e : recipes.entrySet()) {
                Input in = e.getKey();
                if (acceptTest && fluid.isEmpty()) {
                    if (in.additive().matches(additive)) return fluidOutput(e.getValue());
                } else if (acceptTest && additive.isEmpty()) {
                    // The fluid-only test compares fluid type and components, not amount.
                    if (FluidStack.isSameFluidSameComponents(in.fluid(), fluid)) return fluidOutput(e.getValue());
                } else if (FluidStack.isSameFluidSameComponents(in.fluid(), fluid) && in.additive().matches(additive) && (acceptTest || fluid.getAmount() >= in.fluid().getAmount() && additive.getCount() >= in.additive().getAmount())) {
                    if (adjustInput) {
                        fluid.shrink(in.fluid().getAmount());
                        additive.shrink(in.additive().getAmount());
                    }
                    // The result fluid is wrapped as metadata, so callers recover it with fluidOf.
                    return fluidOutput(e.getValue());
                }
            }
            return null;
        }
    }
}
