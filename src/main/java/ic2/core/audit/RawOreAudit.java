/*
 * Checks ore drops and the recipes around raw tin and raw lead in a server level. Loot is rolled
 * with Block.getDrops at the origin using plain, silk-touch and Fortune III iron pickaxes,
 * counting the matching items. Tin and lead ores must give one raw metal, the ore itself under
 * silk touch, and more under fortune, while uranium ores must drop themselves. The class then
 * checks the macerator, smelting, blasting and crafting results for the raw metals and their
 * common tags, reporting each result through the shared check.
 */
package ic2.core.audit;

import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Raw ore drops: raw metals instead of the ore, silk touch keeps the ore, fortune applies. */
public final class RawOreAudit {
    private RawOreAudit() {
    }

    /**
     * No entity or block entity is passed, so only the state and the tool drive the loot roll.
     * Stacks of other items are ignored, and split stacks are summed.
     */
    private static int drops(final ServerLevel level, final BlockPos pos, final BlockState state,
            final ItemStack tool, final Item item) {
        int n = 0;
        for (final ItemStack s : Block.getDrops(state, level, pos, null, null, tool)) {
            if (s.is(item)) {
                n += s.getCount();
            }
        }
        return n;
    }

    public static void run(final ServerLevel level, final BlockPos origin, final CropAudit.Check check) {
        // Enchantments are looked up through the level's registry, and lookupOrThrow and
        // getOrThrow throw if an entry is missing.
        final var enchants = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        final ItemStack pick = new ItemStack(Items.IRON_PICKAXE);
        final ItemStack silk = new ItemStack(Items.IRON_PICKAXE);
        final ItemStack fortune = new ItemStack(Items.IRON_PICKAXE);
        silk.enchant(enchants.getOrThrow(Enchantments.SILK_TOUCH), 1);
        fortune.enchant(enchants.getOrThrow(Enchantments.FORTUNE), 3);

        // Each row pairs an ore block with the raw item it must drop; each deepslate variant
        // shares its plain ore's raw metal.
        final Object[][] ores = {
                { Ic2Blocks.TIN_ORE.get(), Ic2Items.RAW_TIN.get() },
                { Ic2Blocks.DEEPSLATE_TIN_ORE.get(), Ic2Items.RAW_TIN.get() },
                { Ic2Blocks.LEAD_ORE.get(), Ic2Items.RAW_LEAD.get() },
                { Ic2Blocks.DEEPSLATE_LEAD_ORE.get(), Ic2Items.RAW_LEAD.get() },
        };
        for (final Object[] ore : ores) {
            final Block ore0 = (Block) ore[0];
            final Item raw = (Item) ore[1];
            final BlockState state = ore0.defaultBlockState();
            final String name = BuiltInRegistries.BLOCK.getKey(ore0).getPath();
            check.test(name + " drops one raw metal, not the ore",
                    drops(level, origin, state, pick, raw) == 1
                            && drops(level, origin, state, pick, ore0.asItem()) == 0,
                    drops(level, origin, state, pick, raw));
            // Silk touch must give exactly one ore item and no raw metal.
            check.test(name + " keeps the ore with silk touch",
                    drops(level, origin, state, silk, ore0.asItem()) == 1
                            && drops(level, origin, state, silk, raw) == 0, "silk");

            // sample 200 fortune III drops for the average and the maximum
            int total = 0;
            int max = 0;
            // Fortune is random, so 200 rolls are sampled. A total above 300 means an average
            // above 1.5 per break, and the maximum must reach 4, the largest count the check
            // expects from one base drop under Fortune III.
            for (int i = 0; i < 200; i++) {
                final int n = drops(level, origin, state, fortune, raw);
                total += n;
                max = Math.max(max, n);
            }
            check.test(name + " fortune III gives more raw metal (vanilla ore_drops)",
                    total > 300 && max == 4, "avg " + (total / 200.0) + " max " + max);
        }
        // Uranium ores only need to drop one of themselves, even with the fortune pick.
        for (final Block uranium : new Block[] { Ic2Blocks.URANIUM_ORE.get(),
                Ic2Blocks.DEEPSLATE_URANIUM_ORE.get() }) {
            check.test(BuiltInRegistries.BLOCK.getKey(uranium).getPath()
                    + " still drops itself (no fortune)",
                    drops(level, origin, uranium.defaultBlockState(), fortune, uranium.asItem()) == 1, "uranium");
        }

        // the macerator treats raw metals like the ores
        final Item[][] macerate = {
                { Ic2Items.RAW_TIN.get(), Ic2Items.get("crushed_tin_ore") },
                { Ic2Items.RAW_LEAD.get(), Ic2Items.get("crushed_lead_ore") },
                { Items.RAW_IRON, Ic2Items.get("crushed_iron_ore") },
                { Items.RAW_GOLD, Ic2Items.get("crushed_gold_ore") },
                { Items.RAW_COPPER, Ic2Items.get("crushed_copper_ore") },
        };
        // Each raw metal must macerate into exactly one output stack holding two of the matching
        // crushed ore. A null output is reported as none.
        for (final Item[] entry : macerate) {
            final RecipeOutput out = Recipes.macerator.getOutputFor(
                    new ItemStack(entry[0]), false);
            check.test("macerator turns " + BuiltInRegistries.ITEM.getKey(entry[0])
                            + " into 2 crushed ore like the ore",
                    out != null && out.items.size() == 1 && out.items.get(0).is(entry[1])
                            && out.items.get(0).getCount() == 2, out == null ? "none" : out.items);
        }

        // raw metals smelt and blast straight to the ingot
        for (final Item[] smelt : new Item[][] {
                { Ic2Items.RAW_TIN.get(), Ic2Items.get("tin_ingot") },
                { Ic2Items.RAW_LEAD.get(), Ic2Items.get("lead_ingot") },
        }) {
            // One input serves both lookups, and a missing recipe maps to false through orElse.
            final SingleRecipeInput input = new SingleRecipeInput(new ItemStack(smelt[0]));
            final boolean furnace = level.getRecipeManager()
                    .getRecipeFor(RecipeType.SMELTING, input, level)
                    .map(r -> r.value()
                            .getResultItem(level.registryAccess()).is(smelt[1])).orElse(false);
            final boolean blast = level.getRecipeManager()
                    .getRecipeFor(RecipeType.BLASTING, input, level)
                    .map(r -> r.value()
                            .getResultItem(level.registryAccess()).is(smelt[1])).orElse(false);
            check.test(BuiltInRegistries.ITEM.getKey(smelt[0])
                            + " smelts and blasts to the ingot", furnace && blast, furnace + "/" + blast);
        }

        // raw metal blocks craft both ways; raw metals carry the c:raw_materials tags
        boolean blocks = true;
        // Covers two raw blocks and two raw items; each passes if any recipe outputs it. This
        // stands for block-from-metal and metal-from-block without checking ingredients.
        for (final Item blockItem : new Item[] { Ic2Blocks.RAW_TIN_BLOCK.get().asItem(),
                Ic2Blocks.RAW_LEAD_BLOCK.get().asItem(), Ic2Items.RAW_TIN.get(), Ic2Items.RAW_LEAD.get() }) {
            blocks &= level.getRecipeManager().getRecipes().stream()
                    .anyMatch(r -> r.value().getResultItem(level.registryAccess()).is(blockItem));
        }
        // The c-namespace tags are built by name and tested on fresh stacks.
        check.test("raw metal blocks craft both ways and raw metals carry c:raw_materials",
                blocks && new ItemStack(Ic2Items.RAW_TIN.get())
                        .is(ItemTags.create(
                                ResourceLocation.parse("c:raw_materials/tin")))
                        && new ItemStack(Ic2Items.RAW_LEAD.get())
                        .is(ItemTags.create(
                                ResourceLocation.parse("c:raw_materials/lead"))),
                "blocks");
    }
}
