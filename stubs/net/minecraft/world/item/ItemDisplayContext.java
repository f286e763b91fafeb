// Stand-in for net.minecraft.world.item.ItemDisplayContext (Minecraft 1.21.1).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE, GUI
}
