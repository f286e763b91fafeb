// Stand-in for net.minecraft.resources.RegistryDataLoader (Minecraft 1.21.1): reads every classpath data/<ns>/<registry dir>/<path>.json.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;

public class RegistryDataLoader {
    public static <T> void load(MappedRegistry<T> registry, Codec<T> codec, HolderLookup.Provider provider) {
        String dir = Registries.elementsDirPath(registry.key()) + "/";
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, provider);
        for (Map.Entry<String, URL> e : listResources("data").entrySet()) {
            String[] parts = e.getKey().split("/", 3);
            if (parts.length < 3 || !parts[2].startsWith(dir) || !parts[2].endsWith(".json")) continue;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[2].substring(dir.length(), parts[2].length() - 5));
            // An id that is already registered keeps its value, and its JSON file is skipped.
            // Minecraft instead reads data packs through a ResourceManager, where the
            // highest-priority pack's file wins.
            if (registry.containsKey(id)) continue;
            try (var in = new InputStreamReader(e.getValue().openStream(), StandardCharsets.UTF_8)) {
                T value = codec.parse(ops, JsonParser.parseReader(in)).getOrThrow(msg -> new IllegalStateException("Failed to parse " + e.getKey() + ": " + msg));
                registry.register(ResourceKey.create(registry.key(), id), value);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
    }

    public static Map<String, URL> listResources(String root) {
        Map<String, URL> out = new TreeMap<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : RegistryDataLoader.class.getClassLoader();
            for (URL url : Collections.list(cl.getResources(root))) {
                if (url.getProtocol().equals("file")) {
                    Path base = Path.of(url.toURI());
                    try (Stream<Path> s = Files.walk(base)) {
                        for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
                            out.putIfAbsent(root + "/" + base.relativize(p).toString().replace('\\', '/'), p.toUri().toURL());
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) url.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        for (JarEntry en : Collections.list(jar.entries()))
                            if (!en.isDirectory() && en.getName().startsWith(root + "/"))
                                out.putIfAbsent(en.getName(), URI.create("jar:" + c.getJarFileURL() + "!/" + en.getName()).toURL());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
