/*
 * Registers the ic2 shaped recipe serializer and a shaped crafting recipe that passes stored
 * energy on to its result. Shaped keeps its own group, pattern and result because the codec
 * getters read them back, and one codec serves both data files and the network. On crafting,
 * assemble builds the normal shaped output and then charges it with the summed charge of its
 * electric ingredients.
 */
package ic2.core.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.neoforged.neoforge.registries.DeferredRegister;

/** IC2 crafting recipe types. */
public final class AdvRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "ic2");

    /** "ic2:shaped": a shaped crafting recipe whose result gets the charge of its electric ingredients. */
    public static final Supplier<RecipeSerializer<Shaped>> SHAPED = SERIALIZERS.register("shaped", Shaped.Serializer::new);

    private AdvRecipes() {}

    public static class Shaped extends ShapedRecipe {
        private final String group;
        private final ShapedRecipePattern pattern;
        private final ItemStack result;

        public Shaped(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result) {
            super(group, category, pattern, result);
            this.group = group;
            this.pattern = pattern;
            this.result = result;
        }

        /**
         * Non-electric and empty slots add nothing to the sum. Example: two batteries holding 4000
         * and 6000 EU offer 10000 EU to the output.
         */
        @Override
        public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
            ItemStack out = super.assemble(input, registries);
            double charge = 0;
            for (ItemStack stack : input.items()) {
                if (stack.getItem() instanceof IElectricItem) {
                    charge += ElectricItem.manager.getCharge(stack);
                }
            }
            // Skipped at zero so results without charged ingredients come back untouched; the call
            // passes Integer.MAX_VALUE as tier and true to ignore the transfer limit, so the whole
            // sum is offered at once.
            if (charge > 0) {
                ElectricItem.manager.charge(out, charge, Integer.MAX_VALUE, true, false);
            }
            return out;
        }

        @Override
        public RecipeSerializer<?> getSerializer() {
            return SHAPED.get();
        }

        public static class Serializer implements RecipeSerializer<Shaped> {
            /**
             * Group defaults to empty and category to MISC; the pattern's fields sit at the top
             * level of the recipe object, and result is required.
             */
            private static final MapCodec<Shaped> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                    Codec.STRING.optionalFieldOf("group", "").forGetter(r -> r.group),
                    CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC).forGetter(ShapedRecipe::category),
                    ShapedRecipePattern.MAP_CODEC.forGetter(r -> r.pattern),
                    ItemStack.CODEC.fieldOf("result").forGetter(r -> r.result)).apply(i, Shaped::new));

            @Override
            public MapCodec<Shaped> codec() {
                return CODEC;
            }

            @Override
            public StreamCodec<RegistryFriendlyByteBuf, Shaped> streamCodec() {
                // The network form is derived from the same map codec, so client and server read
                // identical fields.
                return ByteBufCodecs.fromCodecWithRegistries(CODEC.codec());
            }
        }
    }
}
