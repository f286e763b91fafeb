// Stand-in for mezz.jei.api.gui.drawable.IDrawableStatic (JEI 19): a drawable that can also be drawn masked.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawableStatic extends IDrawable {
    void draw(GuiGraphics graphics, int xOffset, int yOffset, int maskTop, int maskBottom, int maskLeft, int maskRight);
}
