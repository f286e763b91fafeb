/*
 * Client-only drawing helpers for IC2 screens. They use the block atlas and the fluid's client
 * extensions.
 */
package ic2.core.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

/** Client drawing helpers for IC2 screens. */
public final class DrawUtil {
    private DrawUtil() {}

    /** Fills the rectangle with the fluid's tinted still texture in 16x16 tiles, from the bottom up. */
    public static void drawFluid(GuiGraphics g, FluidStack fluid, int x, int y, int width, int height) {
        // An empty fluid or a non-positive size draws nothing.
        if (fluid.isEmpty() || width <= 0 || height <= 0) return;
        IClientFluidTypeExtensions ext = IClientFluidTypeExtensions.of(fluid.getFluid());
        TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(ext.getStillTexture(fluid));
        int color = ext.getTintColor(fluid);
        // A zero alpha byte is read as fully opaque, so a tint such as 0x3F76E4 with no alpha bits
        // is still drawn visibly.
        float a = (color >>> 24) == 0 ? 1f : (color >>> 24) / 255f, r = (color >> 16 & 255) / 255f, gr = (color >> 8 & 255) / 255f, b = (color & 255) / 255f;
        for (int dy = 0; dy < height; dy += 16) {
            int h = Math.min(16, height - dy);
            for (int dx = 0; dx < width; dx += 16) {
                // Rows start at the bottom edge. For height 40 the rows land at y+24 and y+8 (16
                // tall each), then at y+0 with h = 8, so the short row ends up on top.
                g.blit(x + dx, y + height - dy - h, 0, Math.min(16, width - dx), h, sprite, r, gr, b, a);
            }
        }
    }
}
