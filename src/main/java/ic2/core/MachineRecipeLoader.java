package ic2.core;

import ic2.api.recipe.IListRecipeManager;
import ic2.api.recipe.IMachineRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.RecipeInputItemStack;
import ic2.api.recipe.RecipeInputOreDict;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Reads the bundled machine recipe lists /ic2/recipes/NAME.json. A recipe list is a JSON array of
 * {"input": "ns:item" or "#ns:tag", "count": n, "output": [{"item": "ns:item", "count": n} or "ns:item", ...], "heat": n, ...};
 * counts default to 1, every other integer field goes into the recipe metadata. A plain list
 * (recycler_blacklist) is an array of inputs, each a string or {"input", "count"}.
 * Entries naming unknown items are skipped; tag inputs stay tags until matched.
 */
public final class MachineRecipeLoader {
    private MachineRecipeLoader() {}

    public static void load(String name, IMachineRecipeManager target) {
        JsonArray entries = read(name);
        int skipped = 0;
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            IRecipeInput input = input(entry);
            List<ItemStack> outputs = new ArrayList<>();
            CompoundTag metadata = null;
            boolean known = input != null;
            if (entry.has("output")) {
                for (JsonElement out : entry.getAsJsonArray("output")) {
                    ItemStack stack = out.isJsonPrimitive()
                            ? stack(out.getAsString(), 1)
                            : stack(out.getAsJsonObject().get("item").getAsString(), count(out.getAsJsonObject()));
                    known &= !stack.isEmpty();
                    outputs.add(stack);
                }
            }
            for (Map.Entry<String, JsonElement> e : entry.entrySet()) {
                if (e.getKey().equals("input") || e.getKey().equals("count") || e.getKey().equals("output")) continue;
                if (metadata == null) metadata = new CompoundTag();
                metadata.putInt(e.getKey(), e.getValue().getAsInt());
            }
            if (!known) skipped++;
            else target.addRecipe(input, metadata, outputs.toArray(new ItemStack[0]));
        }
        if (skipped > 0) IC2.LOG.warn("{} of {} {} recipes name unknown items", skipped, entries.size(), name);
    }

    public static void loadList(String name, IListRecipeManager target) {
        for (JsonElement element : read(name)) {
            IRecipeInput input = element.isJsonPrimitive()
                    ? input(element.getAsString(), 1)
                    : input(element.getAsJsonObject());
            if (input != null) target.add(input);
        }
    }

    private static JsonArray read(String name) {
        try (InputStream in = MachineRecipeLoader.class.getResourceAsStream("/ic2/recipes/" + name + ".json")) {
            if (in == null) {
                IC2.LOG.warn("No recipe list /ic2/recipes/{}.json", name);
                return new JsonArray();
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (Exception e) {
            throw new RuntimeException("Can't read recipe list " + name, e);
        }
    }

    private static int count(JsonObject obj) {
        return obj.has("count") ? obj.get("count").getAsInt() : 1;
    }

    private static IRecipeInput input(JsonObject entry) {
        return input(entry.get("input").getAsString(), count(entry));
    }

    /** null if the item is unknown. */
    private static IRecipeInput input(String id, int amount) {
        if (id.startsWith("#"))
            return new RecipeInputOreDict(TagKey.create(Registries.ITEM, ResourceLocation.parse(id.substring(1))), amount);
        ItemStack stack = stack(id, 1);
        return stack.isEmpty() ? null : new RecipeInputItemStack(stack, amount);
    }

    /** EMPTY if the item is unknown. */
    private static ItemStack stack(String id, int count) {
        Item air = Items.AIR; // loads the vanilla items before the lookup
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        return item == air ? ItemStack.EMPTY : new ItemStack(item, count);
    }
}
