// Stand-in for net.neoforged.fml.ModList (NeoForge 21.1).
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() {}
    public static ModList get() { return INSTANCE; }
    synchronized void add(ModContainer container) { mods.put(container.getModId(), container); }
    public boolean isLoaded(String modId) { return modId.equals("minecraft") || modId.equals("neoforge") || mods.containsKey(modId); }
}
