/*
 * Connects the mod's recipe managers to JEI. A fixed list of machine descriptions drives category
 * registration, recipe conversion and catalyst registration, alongside three custom categories for
 * canning, enrichment and scrapbox drops. JEI calls the registration hooks. Once its runtime is
 * ready, onRuntimeAvailable stores it in a static field that showForAudit later uses to open
 * recipe views by name. Every method that iterates machines reads the same lazily built list, so
 * each machine's id, type and catalyst block stay consistent between registration and lookup.
 */
package ic2.core.jei;

import ic2.api.recipe.ICannerBottleRecipeManager;
import ic2.api.recipe.ICannerEnrichRecipeManager;
import ic2.api.recipe.IMachineRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.IC2;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.fluids.FluidStack;

@JeiPlugin
public class IC2JeiPlugin implements IModPlugin {

    /**
     * set by onRuntimeAvailable; it stays null until JEI supplies a runtime, and while it is null
     * showForAudit returns false.
     */
    private static IJeiRuntime runtime;

    /**
     * holder class so the machine list is only built on first use
     */
    private static final class LazyMachines {

        static final List<Machine> ALL = machines();

    }

    /**
     * describes one machine category. extra names the integer key read from a recipe output's
     * metadata and extraLabel is its translation key; both are null for machines that show no such
     * value.
     */
    record Machine(String id, Supplier<IMachineRecipeManager> manager, Supplier<? extends ItemLike> block,
                   Component title, String extra, String extraLabel,
                   RecipeType<MachineCategory.Recipe> type) {

        /**
         * derives the recipe type from id in the ic2 namespace, so "macerator" gives
         * ic2:macerator; the same id is what showForAudit matches against.
         */
        Machine(String id, Supplier<IMachineRecipeManager> manager, Supplier<? extends ItemLike> block,
                Component title, String extra, String extraLabel) {
            this(id, manager, block, title, extra, extraLabel,
                RecipeType.create("ic2", id, MachineCategory.Recipe.class));
        }

    }

    /**
     * managers are wrapped in lambdas, so the static Recipes fields are read when registerRecipes
     * calls get, not when this list is built.
     */
    static List<Machine> machines() {
        // the three metal former entries share one block but get separate ids, types and titles,
        // one per mode.
        return List.of(
            new Machine("macerator", () -> Recipes.macerator, Ic2Blocks.MACERATOR,
                Component.translatable("block.ic2.macerator"), null, null),
            new Machine("extractor", () -> Recipes.extractor, Ic2Blocks.EXTRACTOR,
                Component.translatable("block.ic2.extractor"), null, null),
            new Machine("compressor", () -> Recipes.compressor, Ic2Blocks.COMPRESSOR,
                Component.translatable("block.ic2.compressor"), null, null),
            new Machine("thermal_centrifuge", () -> Recipes.centrifuge, Ic2Blocks.THERMAL_CENTRIFUGE,
                Component.translatable("block.ic2.thermal_centrifuge"), "heat", "ic2.jei.heat"),
            new Machine("ore_washing", () -> Recipes.oreWashing, Ic2Blocks.ORE_WASHING_PLANT,
                Component.translatable("block.ic2.ore_washing_plant"), "fluid", "ic2.jei.water"),
            new Machine("block_cutter", () -> Recipes.blockcutter, Ic2Blocks.BLOCK_CUTTER,
                Component.translatable("block.ic2.block_cutter"), "hardness", "ic2.jei.hardness"),
            new Machine("blast_furnace", () -> Recipes.blastfurance, Ic2Blocks.BLAST_FURNACE,
                Component.translatable("block.ic2.blast_furnace"), null, null),
            new Machine("metal_former_extruding", () -> Recipes.metalformerExtruding, Ic2Blocks.METAL_FORMER,
                Component.translatable("block.ic2.metal_former").append(" - ")
                    .append(Component.translatable("ic2.MetalFormer.gui.switch.Extruding")), null, null),
            new Machine("metal_former_cutting", () -> Recipes.metalformerCutting, Ic2Blocks.METAL_FORMER,
                Component.translatable("block.ic2.metal_former").append(" - ")
                    .append(Component.translatable("ic2.MetalFormer.gui.switch.Cutting")), null, null),
            new Machine("metal_former_rolling", () -> Recipes.metalformerRolling, Ic2Blocks.METAL_FORMER,
                Component.translatable("block.ic2.metal_former").append(" - ")
                    .append(Component.translatable("ic2.MetalFormer.gui.switch.Rolling")), null, null),
            new Machine("uu_amplifier", () -> Recipes.matterAmplifier, Ic2Blocks.MASS_FABRICATOR,
                Component.translatable("block.ic2.mass_fabricator"), "amplification", "ic2.jei.amplification"));
    }

    private static List<Machine> registeredMachines() {
        return LazyMachines.ALL;
    }

    @Override
    public ResourceLocation getPluginUid() { return IC2.id("jei"); }

    @Override
    public void onRuntimeAvailable(IJeiRuntime rt) { runtime = rt; }

    /**
     * opens JEI for id: the recipes of a machine or custom category with that name,
     * otherwise the recipes producing the ic2 item with that id. returns false if the
     * JEI runtime isn't available yet or the id names nothing.
     */
    public static boolean showForAudit(String id) {
        if (runtime == null) {
            return false;
        }
        // machine ids are checked first, then the paths of the custom category types, then ic2
        // item ids. For example, "macerator" opens that category, while an item id opens the
        // recipes that have that item as output.
        for (Machine m : registeredMachines()) {
            if (m.id().equals(id)) {
                runtime.getRecipesGui().showTypes(List.of(m.type()));
                return true;
            }
        }
        for (RecipeType<?> t : List.of(CannerCategory.TYPE, EnrichCategory.TYPE, ScrapboxCategory.TYPE)) {
            if (t.getUid().getPath().equals(id)) {
                runtime.getRecipesGui().showTypes(List.of(t));
                return true;
            }
        }
        // an unknown id resolves to the item registry's default entry, which is air, so the stack
        // is empty and the method returns false.
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(IC2.id(id)));
        if (stack.isEmpty()) {
            return false;
        }
        runtime.getRecipesGui().show(runtime.getJeiHelpers().getFocusFactory()
            .createFocus(RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK, stack));
        return true;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration reg) {
        IGuiHelper gui = reg.getJeiHelpers().getGuiHelper();
        // one category per machine, built from the same list used for recipes and catalysts so
        // their recipe types match.
        for (Machine m : registeredMachines()) {
            reg.addRecipeCategories(new MachineCategory(gui, m));
        }
        reg.addRecipeCategories(new CannerCategory(gui), new EnrichCategory(gui), new ScrapboxCategory(gui));
    }

    @Override
    public void registerRecipes(IRecipeRegistration reg) {
        for (Machine m : registeredMachines()) {
            // a null manager is skipped, leaving that category registered but with no recipes.
            IMachineRecipeManager manager = m.manager().get();
            if (manager == null) {
                continue;
            }
            List<MachineCategory.Recipe> list = new ArrayList<>();
            // each matching stack is copied with the input's required amount, so an input needing
            // 2 shows every alternative with count 2. Inputs that match no stack are dropped.
            for (Map.Entry<IRecipeInput, RecipeOutput> e : manager.getRecipes().entrySet()) {
                List<ItemStack> inputs = new ArrayList<>();
                for (ItemStack s : e.getKey().getInputs()) {
                    inputs.add(s.copyWithCount(e.getKey().getAmount()));
                }
                if (inputs.isEmpty()) {
                    continue;
                }
                // the extra value is read as an int under the machine's extra key; machines with
                // no extra key, or outputs with no metadata, show 0.
                CompoundTag meta = e.getValue().metadata;
                list.add(new MachineCategory.Recipe(inputs, e.getValue().items,
                    m.extra() != null && meta != null ? meta.getInt(m.extra()) : 0));
            }
            reg.addRecipes(m.type(), list);
        }

        if (Recipes.cannerBottle != null) {
            List<CannerCategory.Recipe> list = new ArrayList<>();
            for (Map.Entry<ICannerBottleRecipeManager.Input, RecipeOutput> e : Recipes.cannerBottle.getRecipes().entrySet()) {
                // only the first output item of a bottling recipe is shown.
                list.add(new CannerCategory.Recipe(withAmount(e.getKey().container()),
                    withAmount(e.getKey().fill()), e.getValue().items.get(0)));
            }
            reg.addRecipes(CannerCategory.TYPE, list);
        }
        if (Recipes.cannerEnrich != null) {
            List<EnrichCategory.Recipe> list = new ArrayList<>();
            for (Map.Entry<ICannerEnrichRecipeManager.Input, FluidStack> e : Recipes.cannerEnrich.getRecipes().entrySet()) {
                list.add(new EnrichCategory.Recipe(e.getKey().fluid(),
                    withAmount(e.getKey().additive()), e.getValue()));
            }
            reg.addRecipes(EnrichCategory.TYPE, list);
        }

        if (Recipes.scrapboxDrops != null) {
            // drop weights are summed so that each entry shows its share of the total; weights 3
            // and 1 give chances 0.75 and 0.25.
            float total = 0;
            for (float f : Recipes.scrapboxDrops.getDrops().values()) {
                total += f;
            }
            List<ScrapboxCategory.Recipe> list = new ArrayList<>();
            for (Map.Entry<ItemStack, Float> e : Recipes.scrapboxDrops.getDrops().entrySet()) {
                list.add(new ScrapboxCategory.Recipe(e.getKey(), e.getValue() / total));
            }
            // comparing b before a sorts the highest chance first.
            list.sort((a, b) -> Float.compare(b.chance(), a.chance()));
            reg.addRecipes(ScrapboxCategory.TYPE, list);
        }
    }

    /**
     * copies every stack an input matches with the input's amount; unlike the machine loop, an
     * empty result is kept rather than skipped.
     */
    private static List<ItemStack> withAmount(IRecipeInput in) {
        List<ItemStack> ret = new ArrayList<>();
        for (ItemStack s : in.getInputs()) {
            ret.add(s.copyWithCount(in.getAmount()));
        }
        return ret;
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration reg) {
        // each machine block is linked to its own category, so the metal former becomes a catalyst
        // for all three of its mode categories.
        for (Machine m : registeredMachines()) {
            reg.addRecipeCatalyst(m.block().get(), m.type());
        }
        // the mod's furnaces are linked to the vanilla smelting category, and the iron furnace to
        // fueling as well. The canner covers both canning categories, while the solid canner
        // covers only bottling.
        reg.addRecipeCatalyst(Ic2Blocks.INDUCTION_FURNACE.get(), RecipeTypes.SMELTING);
        reg.addRecipeCatalyst(Ic2Blocks.ELECTRIC_FURNACE.get(), RecipeTypes.SMELTING);
        reg.addRecipeCatalyst(Ic2Blocks.IRON_FURNACE.get(), RecipeTypes.SMELTING, RecipeTypes.FUELING);
        reg.addRecipeCatalyst(Ic2Blocks.SOLID_CANNER.get(), CannerCategory.TYPE);
        reg.addRecipeCatalyst(Ic2Blocks.CANNER.get(), EnrichCategory.TYPE, CannerCategory.TYPE);
        // the scrap box item itself is the catalyst for its drop list.
        reg.addRecipeCatalyst(Ic2Items.SCRAP_BOX.get(), ScrapboxCategory.TYPE);
    }

}
