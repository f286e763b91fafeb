// Stand-in for net.minecraft.world.inventory.ClickAction (Minecraft 1.21.1).
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY, SECONDARY
}
