// Stand-in for net.minecraft.client.gui.screens.DisconnectedScreen (Minecraft 1.21.1).
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DisconnectedScreen extends Screen {
    private final Component reason;

    /**
     * Keeps no parent and adds no buttons, unlike the real screen.
     */
    public DisconnectedScreen(Screen parent, Component title, Component reason) { super(title); this.reason = reason; }

    public Component getNarrationMessage() { return Component.empty().append(title).append(". ").append(reason); }
}
