// Stand-in for net.minecraft.network.syncher.EntityDataSerializer (Minecraft 1.21.1): the type of a synched entity value (nothing is sent).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> createAccessor(int id) { return new EntityDataAccessor<>(id, this); }
    default T copy(T value) { return value; }
}
