// Stand-in for net.minecraft.core.HolderSet (Minecraft 1.21.1).
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();
    default Iterator<Holder<T>> iterator() { return contents().iterator(); }
}
