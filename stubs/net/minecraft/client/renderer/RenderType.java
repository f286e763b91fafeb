// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft 1.21.1).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout");
    private final String name;

    protected RenderType(String name) { this.name = name; }

    public static RenderType cutout() { return CUTOUT; }
    /**
     * entityCutout and entityTranslucent build a new instance per call, where the real ones are
     * cached.
     */
    public static RenderType entityCutout(ResourceLocation texture) { return new RenderType("entity_cutout " + texture); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType("entity_translucent " + texture); }
    public String toString() { return name; }
}
