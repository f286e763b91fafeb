// Stand-in for com.mojang.blaze3d.platform.Window (Minecraft 1.21.1): a fixed 854x480 frame at GUI scale 2.
package com.mojang.blaze3d.platform;

public final class Window {
    /**
     * Unlike Minecraft, which works this out from the window size and options.
     */
    public double getGuiScale() { return 2; }
}
