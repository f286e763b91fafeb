// Stand-in for net.neoforged.neoforge.event.LootTableLoadEvent (NeoForge 21.1).
package net.neoforged.neoforge.event;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class LootTableLoadEvent extends Event implements ICancellableEvent {
    private final HolderLookup.Provider registries;
    private final ResourceLocation name;
    private LootTable table;

    public LootTableLoadEvent(HolderLookup.Provider registries, ResourceLocation name, LootTable table) { this.registries = registries; this.name = name; this.table = table; }
    public HolderLookup.Provider getRegistries() { return registries; }
    public ResourceLocation getName() { return name; }
    /**
     * There is no setTable, so handlers cannot replace the table as NeoForge allows.
     */
    public LootTable getTable() { return table; }
}
