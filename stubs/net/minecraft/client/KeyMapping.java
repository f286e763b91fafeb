// Stand-in for net.minecraft.client.KeyMapping (Minecraft 1.21.1).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }
    /**
     * Name and category are dropped, while the game keeps both and registers each mapping
     * globally.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) { this.key = new InputConstants.Key(type, keyCode); }

    public boolean isDown() { return isDown; }

    public void setDown(boolean down) {
        if (down && !isDown) clickCount++;
        isDown = down;
    }

    public Component getTranslatedKeyMessage() { return key.getDisplayName(); }
}
