// Stand-in for mezz.jei.api.gui.drawable.IDrawable (JEI 19): something JEI draws at a position.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
    int getWidth();
    int getHeight();
    void draw(GuiGraphics graphics, int xOffset, int yOffset);

    default void draw(GuiGraphics graphics) { draw(graphics, 0, 0); }
}
