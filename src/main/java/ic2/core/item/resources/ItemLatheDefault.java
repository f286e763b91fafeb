/*
 * Lathe workpiece whose profile is five widths, each packed as a 4-bit digit into one int in the
 * stack's custom data, with the first position in the highest digit. Reads unpack that int, or
 * report every position at the material's full width when no state is stored. Writes unpack,
 * change one position and repack. The static helpers pack an array and build a stack for a packed
 * state, so callers share one encoding.
 */
package ic2.core.item.resources;

import ic2.api.item.ILatheItem;
import ic2.core.IC2;
import ic2.core.ref.Ic2Items;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** Turning blank: five section widths, kept as one hex digit each in CUSTOM_DATA "state" (absent = uncut). */
public class ItemLatheDefault extends Item implements ILatheItem {
    public enum LatheMaterial {
        /**
         * width is the uncut width of every position, and getWidth reports it.
         */
        IRON(5), WOOD(3);

        public final int width;

        LatheMaterial(int width) {
            this.width = width;
        }
    }

    private final LatheMaterial material;

    public ItemLatheDefault(Item.Properties properties, LatheMaterial material) {
        super(properties);
        this.material = material;
    }

    @Override
    public int[] getCurrentState(ItemStack stack) {
        // copyTag returns a copy, so reading never changes the stack.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        int[] state = new int[5];
        if (!tag.contains("state")) {
            Arrays.fill(state, material.width);
        } else {
            // Position i sits at bit shift 16 - 4i, from 16 for the first down to 0 for the last,
            // and is masked to 0..15. Example: 0x53535 unpacks to [5, 3, 5, 3, 5].
            for (int i = 0; i < 5; i++) state[i] = tag.getInt("state") >> 4 * (4 - i) & 15;
        }
        return state;
    }

    @Override
    public void setState(ItemStack stack, int position, int value) {
        int[] state = getCurrentState(stack);
        // position must be 0..4 or the array index throws. A value above 15 would spill into the
        // next digit once packed.
        state[position] = value;
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt("state", getNumericState(state)));
    }

    @Override
    public int getWidth(ItemStack stack) {
        return material.width;
    }

    @Override
    public ResourceLocation getTexture(ItemStack stack) {
        return IC2.id("textures/item/lathe/" + material.name().toLowerCase(Locale.ROOT) + ".png");
    }

    @Override
    public ItemStack getOutputItem(ItemStack stack, int position) {
        // Each cut of iron yields small iron dust, and wood yields nothing; the position does not
        // matter.
        return material == LatheMaterial.IRON ? new ItemStack(Ic2Items.get("small_iron_dust")) : ItemStack.EMPTY;
    }

    public static ItemStack getStackForState(ItemStack blank, int numericState) {
        ItemStack stack = blank.copy();
        // The copy leaves the blank unchanged.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putInt("state", numericState));
        return stack;
    }

    public static int getNumericState(int[] state) {
        int n = 0;
        // Each value shifts in four bits, so the first ends highest. Example: {5,5,5,5,5} packs to
        // 0x55555 = 349525, which uses 20 bits.
        for (int v : state) n = n << 4 | v;
        return n;
    }
}
