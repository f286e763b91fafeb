// Stand-in for net.minecraft.ChatFormatting (Minecraft 1.21.1).
package net.minecraft;

import net.minecraft.util.StringRepresentable;

public enum ChatFormatting implements StringRepresentable {
    /**
     * Only GRAY is defined; the game's other formatting codes don't exist here.
     */
    GRAY('7', 0xAAAAAA);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) { this.code = code; this.color = color; }
    public Integer getColor() { return color; }
    public boolean isColor() { return color != null; }
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
    public String getSerializedName() { return getName(); }
    @Override public String toString() { return "\u00a7" + code; }
}
