// Stand-in for net.minecraft.world.entity.EquipmentSlotGroup (Minecraft 1.21.1).
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY, MAINHAND, HAND, ARMOR;
}
