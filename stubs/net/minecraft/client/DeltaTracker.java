// Stand-in for net.minecraft.client.DeltaTracker (Minecraft 1.21.1): no frame timing.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {};
}
