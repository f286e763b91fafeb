/*
 * Recycler machine that takes any input item one at a time and, on a 1 in recycleChance() roll,
 * adds one scrap to the output. getRecipe offers a scrap result for every stack, so the standard
 * machine's progress loop runs whenever input is present. operateOnce then decides for each
 * operation whether the scrap is actually added. Blacklisted items are used up without giving any.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.IListRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;
import ic2.core.ref.Ic2Sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class TileEntityRecycler extends TileEntityStandardMachine {
    public TileEntityRecycler(BlockPos pos, BlockState state) {
        // 1 EU per tick over 45 ticks with one output slot, so the energy buffer holds 45 EU.
        super(Ic2BlockEntities.RECYCLER.get(), pos, state, 1, 45, 1);
    }

    /** Creates the blacklist; runs in the mod constructor, before the bundled list is loaded into it. */
    public static void init() {
        Recipes.recyclerBlacklist = new IListRecipeManager() {
            private final List<IRecipeInput> inputs = new ArrayList<>();

            @Override
            public void add(IRecipeInput input) {
                inputs.add(input);
            }

            @Override
            public boolean contains(ItemStack stack) {
                // Linear scan; the first matching input ends it.
                for (IRecipeInput input : inputs) if (input.matches(stack)) return true;
                return false;
            }

            @Override
            public List<IRecipeInput> getInputs() {
                return Collections.unmodifiableList(inputs);
            }
        };
    }

    /** One scrap per this many recycled items on average. */
    public static int recycleChance() {
        return 8;
    }

    public static boolean getIsItemBlacklisted(ItemStack stack) {
        // Before init() has run the blacklist is null and nothing counts as blacklisted.
        return Recipes.recyclerBlacklist != null && Recipes.recyclerBlacklist.contains(stack);
    }

    /** Every item is taken, one at a time; the result is the scrap it may give. */
    @Override
    protected RecipeOutput getRecipe(ItemStack input, boolean adjustInput) {
        if (adjustInput) {
            // The recipe input is always a single item, whatever the stack size.
            input.shrink(1);
        }
        return new RecipeOutput(null, new ItemStack(Ic2Items.get("scrap")));
    }

    @Override
    public void operateOnce(RecipeOutput output, List<ItemStack> processResult) {
        // The blacklist is checked on the stack before super.operateOnce shrinks it. nextInt(8) ==
        // 0 holds for one value in eight, so on average one scrap is given per eight items.
        boolean scrap = !getIsItemBlacklisted(inputSlot.get()) && level.random.nextInt(recycleChance()) == 0;
        super.operateOnce(output, scrap ? processResult : List.of());
    }

    @Override
    protected SoundEvent getWorkSound() {
        return Ic2Sounds.RECYCLER_LOOP.get();
    }
}
