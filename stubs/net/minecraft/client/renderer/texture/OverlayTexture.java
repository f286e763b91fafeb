// Stand-in for net.minecraft.client.renderer.texture.OverlayTexture (Minecraft 1.21.1).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    public static int pack(int u, int v) { return u | v << 16; }
}
