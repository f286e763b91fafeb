// Stand-in for net.minecraft.network.syncher.EntityDataAccessor (Minecraft 1.21.1): key of a synched entity value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
