// Stand-in for net.minecraft.locale.Language (Minecraft 1.21.1): en_us from every classpath assets/<ns>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.RegistryDataLoader;

public abstract class Language {
    private static volatile Language instance;

    public static Language getInstance() {
        if (instance == null) instance = loadDefault();
        return instance;
    }

    public abstract String getOrDefault(String key, String fallback);
    public String getOrDefault(String key) { return getOrDefault(key, key); }

    private static Language loadDefault() {
        Map<String, String> table = new HashMap<>();
        for (Map.Entry<String, URL> e : RegistryDataLoader.listResources("assets").entrySet()) {
            if (!e.getKey().endsWith("/lang/en_us.json")) continue;
            try (var in = new InputStreamReader(e.getValue().openStream(), StandardCharsets.UTF_8)) {
                JsonObject o = JsonParser.parseReader(in).getAsJsonObject();
                o.entrySet().forEach(en -> table.put(en.getKey(), en.getValue().getAsString()));
            } catch (java.io.IOException ex) {
                // A read failure stops loading here, while the game logs the bad file and keeps
                // the strings already read.
                throw new java.io.UncheckedIOException(ex);
            }
        }
        return new Language() {
            public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }
        };
    }
}
