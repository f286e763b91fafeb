// Stand-in for net.minecraft.client.renderer.Sheets (Minecraft 1.21.1).
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;

public class Sheets {
    private static final RenderType CUTOUT = RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS);

    public static RenderType cutoutBlockSheet() { return CUTOUT; }
}
