// Stand-in for net.neoforged.neoforge.items.IItemHandlerModifiable (NeoForge 21.1).
package net.neoforged.neoforge.items;

public interface IItemHandlerModifiable extends IItemHandler {
}
