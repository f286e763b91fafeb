// Stand-in for com.mojang.blaze3d.platform.InputConstants (Minecraft 1.21.1).
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public class InputConstants {
    public enum Type { KEYSYM, MOUSE }

    public record Key(Type type, int value) {
        public Component getDisplayName() {
            String s = type == Type.MOUSE ? switch (value) { case 0 -> "Left Button"; case 1 -> "Right Button"; default -> "Button " + (value + 1); }
                : switch (value) { case 32 -> "Space"; case 340 -> "Left Shift"; case 341 -> "Left Control"; case 342 -> "Left Alt";
                    default -> value > 32 && value < 127 ? String.valueOf((char) value) : "Key " + value; };
            // Gives fixed English literals, unlike Minecraft, which returns translated key names.
            return Component.literal(s);
        }
    }
}
