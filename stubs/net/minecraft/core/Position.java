// Stand-in for net.minecraft.core.Position (Minecraft 1.21.1).
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
