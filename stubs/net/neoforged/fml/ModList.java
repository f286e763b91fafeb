// Stand-in for net.neoforged.fml.ModList (NeoForge 21.1): the loaded mods (minecraft, neoforge and every ModContainer created).
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() {}
    public static ModList get() { return INSTANCE; }
    synchronized void add(ModContainer container) { mods.put(container.getModId(), container); }
    public boolean isLoaded(String modId) { return modId.equals("minecraft") || modId.equals("neoforge") || mods.containsKey(modId); }
    public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }
    public Set<String> getModIds() { return mods.keySet(); }
    public int size() { return mods.size(); }
}
