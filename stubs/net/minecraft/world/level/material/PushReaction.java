// Stand-in for net.minecraft.world.level.material.PushReaction (Minecraft 1.21.1).
package net.minecraft.world.level.material;

public enum PushReaction {
    DESTROY, BLOCK
}
