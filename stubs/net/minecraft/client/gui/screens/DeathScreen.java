// Stand-in for net.minecraft.client.gui.screens.DeathScreen (Minecraft 1.21.1).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
    /**
     * Drops causeOfDeath, which Minecraft shows onscreen.
     */
    public DeathScreen(Component causeOfDeath, boolean hardcore) { super(Component.translatable(hardcore ? "deathScreen.title.hardcore" : "deathScreen.title")); }

    public boolean isPauseScreen() { return false; }
}
