// Stand-in for net.minecraft.server.level.ClientInformation (Minecraft 1.21.1).
package net.minecraft.server.level;

/**
 * Keeps two of the real record's eight components.
 */
public record ClientInformation(String language, int viewDistance) {
    public static ClientInformation createDefault() { return new ClientInformation("en_us", 2); }
}
