// Stand-in for net.minecraft.world.level.block.state.properties.BlockSetType (Minecraft 1.21.1).
package net.minecraft.world.level.block.state.properties;

/**
 * Only a name, while the real type also holds sounds and other settings.
 */
public record BlockSetType(String name) {
    public static final BlockSetType IRON = new BlockSetType("iron");
}
