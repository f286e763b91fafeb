// Stand-in for net.minecraft.world.item.crafting.ShapedRecipePattern (Minecraft 1.21.1).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Map;
import net.minecraft.core.NonNullList;

public final class ShapedRecipePattern {
    /**
     * Key names are not checked to be single non-space characters as vanilla checks them, so a
     * longer key name is never looked up.
     */
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = RecordCodecBuilder.<Data>mapCodec(i -> i.group(
            Codec.unboundedMap(Codec.STRING, Ingredient.CODEC_NONEMPTY).fieldOf("key").forGetter(Data::key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(Data::pattern)).apply(i, Data::new))
            .xmap(d -> of(d.key(), d.pattern()), p -> p.data);
    private final int width, height, ingredientCount;
    private final NonNullList<Ingredient> ingredients;
    private final Data data;

    private ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients, Data data) {
        this.width = width; this.height = height; this.ingredients = ingredients; this.data = data;
        ingredientCount = (int) ingredients.stream().filter(i -> !i.isEmpty()).count();
    }

    /**
     * Unlike vanilla, rows may differ in length and short rows read as blanks, no size limit is
     * enforced, and key symbols left unused in the pattern are accepted.
     */
    public static ShapedRecipePattern of(Map<String, Ingredient> key, List<String> pattern) {
        int minX = Integer.MAX_VALUE, maxX = -1, minY = Integer.MAX_VALUE, maxY = -1;
        for (int y = 0; y < pattern.size(); y++)
            for (int x = 0; x < pattern.get(y).length(); x++)
                if (pattern.get(y).charAt(x) != ' ') { minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y); }
        if (maxX < 0) throw new IllegalArgumentException("Invalid pattern: empty pattern not allowed");
        int w = maxX - minX + 1, h = maxY - minY + 1;
        NonNullList<Ingredient> list = NonNullList.withSize(w * h, Ingredient.EMPTY);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                String row = pattern.get(y + minY);
                char c = x + minX < row.length() ? row.charAt(x + minX) : ' ';
                if (c == ' ') continue;
                Ingredient ing = key.get(String.valueOf(c));
                if (ing == null) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                list.set(x + y * w, ing);
            }
        return new ShapedRecipePattern(w, h, list, new Data(key, pattern));
    }

    public boolean matches(CraftingInput input) {
        return input.ingredientCount() == ingredientCount && input.width() == width && input.height() == height && (matches(input, true) || matches(input, false));
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (!ingredients.get((mirrored ? width - x - 1 : x) + y * width).test(input.getItem(x, y))) return false;
        return true;
    }

    public NonNullList<Ingredient> ingredients() { return ingredients; }

    public record Data(Map<String, Ingredient> key, List<String> pattern) {}
}
