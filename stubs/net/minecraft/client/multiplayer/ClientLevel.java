// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft 1.21.1).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }
}
