// Stand-in for net.minecraft.network.chat.Component (Minecraft 1.21.1): chat text; getString() resolves translations through Language.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    String getString();
    List<Component> getSiblings();
    MutableComponent plainCopy();
    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) { return translatable(key, args); }
    static MutableComponent empty() { return literal(""); }
    static Component nullToEmpty(String text) { return text == null ? empty() : literal(text); }
}
