// Stand-in for net.minecraft.world.item.crafting.RecipeManager (Minecraft 1.21.1): loads every classpath data/<ns>/recipe/**.json on the first query.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import org.slf4j.LoggerFactory;

public class RecipeManager {
    private Map<ResourceLocation, RecipeHolder<?>> byName;

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byName = new LinkedHashMap<>();
        for (RecipeHolder<?> r : recipes) byName.put(r.id(), r);
    }

    private Map<ResourceLocation, RecipeHolder<?>> recipes() {
        if (byName == null) {
            List<RecipeHolder<?>> list = new ArrayList<>();
            Objects.requireNonNull(RecipeSerializer.SHAPED_RECIPE);
            listJson("recipe").forEach((id, json) -> {
                try {
                    // NeoForge load conditions are not evaluated, so each recipe is parsed
                    // whatever its neoforge:conditions say.
                    String type = json.getAsJsonObject().get("type").getAsString();
                    RecipeSerializer<?> s = Objects.requireNonNull(BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(type)), () -> "Unknown recipe type " + type);
                    list.add(new RecipeHolder<>(id, s.codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow()));
                } catch (RuntimeException e) {
                    LoggerFactory.getLogger(RecipeManager.class).error("Parsing error loading recipe {}: {}", id, e.getMessage());
                }
            });
            replaceRecipes(list);
        }
        return byName;
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return recipes().values().stream().filter(r -> r.value().getType() == type).map(r -> (RecipeHolder<T>) r).toList();
    }
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return input.isEmpty() ? Optional.empty() : this.<I, T>getAllRecipesFor(type).stream().filter(r -> r.value().matches(input, level)).findFirst();
    }
    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(recipes().get(id)); }
    public Collection<RecipeHolder<?>> getRecipes() { return recipes().values(); }

    public static Map<ResourceLocation, JsonElement> listJson(String dir) {
        Map<ResourceLocation, JsonElement> out = new TreeMap<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : RecipeManager.class.getClassLoader();
            for (Enumeration<URL> urls = cl.getResources("data"); urls.hasMoreElements(); ) {
                URL url = urls.nextElement();
                if (url.getProtocol().equals("jar")) {
                    for (var e : (Iterable<java.util.jar.JarEntry>) ((JarURLConnection) url.openConnection()).getJarFile().stream()::iterator)
                        add(out, e.getName(), dir, cl.getResource(e.getName()));
                } else if (url.getProtocol().equals("file")) {
                    Path root = Path.of(url.toURI()).getParent();
                    try (Stream<Path> files = Files.walk(root.resolve("data"))) {
                        for (Path p : (Iterable<Path>) files::iterator) add(out, root.relativize(p).toString().replace('\\', '/'), dir, p.toUri().toURL());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void add(Map<ResourceLocation, JsonElement> out, String name, String dir, URL url) throws java.io.IOException {
        String[] parts = name.split("/", 3);
        if (parts.length < 3 || !parts[0].equals("data") || !name.endsWith(".json") || !parts[2].startsWith(dir + "/")) return;
        String path = parts[2].substring(dir.length() + 1);
        try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // The first copy found on the classpath keeps the id, while vanilla lets later
            // datapacks override earlier ones.
            out.putIfAbsent(ResourceLocation.fromNamespaceAndPath(parts[1], path.substring(0, path.length() - 5)), JsonParser.parseReader(in));
        }
    }
}
