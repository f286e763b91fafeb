// Stand-in for net.minecraft.core.HolderSet (Minecraft 1.21.1): a list of holders; Named is a tag's resolved members.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();
    default Stream<Holder<T>> stream() { return contents().stream(); }
    default int size() { return contents().size(); }
    default Holder<T> get(int i) { return contents().get(i); }
    default boolean contains(Holder<T> h) { return contents().stream().anyMatch(c -> c.value() == h.value()); }
    default Iterator<Holder<T>> iterator() { return contents().iterator(); }
    @SafeVarargs static <T> HolderSet<T> direct(Holder<T>... holders) { List<Holder<T>> l = List.of(holders); return () -> l; }

    record Named<T>(TagKey<T> key, List<Holder<T>> contents) implements HolderSet<T> {}
}
