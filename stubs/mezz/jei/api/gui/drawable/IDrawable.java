// Stand-in for mezz.jei.api.gui.drawable.IDrawable (JEI 19).
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
    void draw(GuiGraphics graphics, int xOffset, int yOffset);
}
