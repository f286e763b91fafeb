/*
 * Base screen for container GUIs. renderBg draws the subclass texture and, for upgradable blocks,
 * an info button, then calls the drawBackground hook. renderLabels draws a centred title,
 * shrinking it when too wide, shows the upgrade tooltip over the info button, and then calls
 * drawForeground with GUI-relative mouse coordinates. Subclasses supply the title and texture, and
 * render adds the hovered-slot tooltip after the normal pass.
 */
package ic2.core;

import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public abstract class GuiIC2<T extends ContainerBase<?>> extends AbstractContainerScreen<T> {

    private static final ResourceLocation INFO_BUTTON = IC2.id("textures/gui/infobutton.png");
    /**
     * Copies of leftPos and topPos refreshed in each renderBg call, so hooks see the current
     * screen position.
     */
    protected int xoffset;
    protected int yoffset;

    protected GuiIC2(final T container, final Inventory inventory, final Component title) {
        // Defaults to a 176 by 166 texture area.
        this(container, inventory, title, 176, 166);
    }

    protected GuiIC2(final T container, final Inventory inventory, final Component title, final int ySize) {
        this(container, inventory, title, 176, ySize);
    }

    protected GuiIC2(final T container, final Inventory inventory, final Component title, final int xSize, final int ySize) {
        super(container, inventory, title);
        this.imageWidth = xSize;
        this.imageHeight = ySize;
    }

    public abstract Component getName();

    public abstract ResourceLocation getResourceLocation();

    @Override
    public void render(final GuiGraphics g, final int mouseX, final int mouseY, final float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        this.renderTooltip(g, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(final GuiGraphics g, final int mouseX, final int mouseY) {
        final Component name = this.getName();
        final int w = this.font.width(name);
        // Leaves 17 pixels free on each side of the title, for example 142 for the default 176
        // width, which keeps it clear of the info button at the left corner.
        final int max = this.imageWidth - 34;

        if (w <= max) {
            g.drawString(this.font, name, (this.imageWidth - w) / 2, this.titleY(), 4210752, false);
        } else {
            // For a 200-pixel name with max 142, sc is 0.71. The text is placed at the left edge
            // of the centred 142-pixel box and lowered by (1 - sc) * 4, about 1.2 pixels, so the
            // shrunken line stays near the original line's middle.
            final float sc = (float)max / w;
            // Push and pop keep the translate and scale from affecting later drawing.
            g.pose().pushPose();
            g.pose().translate((this.imageWidth - max) / 2f, this.titleY() + (1f - sc) * 4f, 0f);
            g.pose().scale(sc, sc, 1f);
            g.drawString(this.font, name, 0, 0, 4210752, false);
            g.pose().popPose();
        }

        // The hover area is the 12 by 12 square at the GUI's top-left corner, covering the info
        // button drawn in renderBg.
        if (this.menu.base instanceof IUpgradableBlock block) {
            GuiTooltipHelper.drawUpgradeslotTooltip(g, this.font, mouseX - this.leftPos, mouseY - this.topPos, 0, 0, 12, 12, block, 25, 0);
        }

        this.drawForeground(g, mouseX - this.leftPos, mouseY - this.topPos);
    }

    protected void drawForeground(final GuiGraphics g, final int mouseX, final int mouseY) {
    }

    /** Draws {@code text} with its left edge at {@code x}, squeezing it to fit {@code maxWidth}. */
    protected void drawFit(final GuiGraphics g, final Component text, final int x, final int y, final int maxWidth, final int color) {
        final int w = this.font.width(text);
        if (w <= maxWidth) {
            g.drawString(this.font, text, x, y, color, false);
            return;
        }
        final float sc = (float)maxWidth / w;
        g.pose().pushPose();
        g.pose().translate(x, y + (1f - sc) * 4f, 0f);
        g.pose().scale(sc, sc, 1f);
        g.drawString(this.font, text, 0, 0, color, false);
        g.pose().popPose();
    }

    /**
     * Subclasses override this to move the title vertically.
     */
    protected int titleY() {
        return 6;
    }

    @Override
    protected void renderBg(final GuiGraphics g, final float partialTick, final int mouseX, final int mouseY) {
        this.xoffset = this.leftPos;
        this.yoffset = this.topPos;
        // Copies the top-left imageWidth by imageHeight region of the texture to the screen.
        g.blit(this.getResourceLocation(), this.xoffset, this.yoffset, 0, 0, this.imageWidth, this.imageHeight);

        if (this.menu.base instanceof IUpgradableBlock) {
            g.blit(INFO_BUTTON, this.xoffset + 3, this.yoffset + 3, 0, 0, 10, 10);
        }

        // Runs after the base texture, so subclass drawing lands on top of it.
        this.drawBackground(g, partialTick, mouseX, mouseY);
    }

    protected void drawBackground(final GuiGraphics g, final float partialTick, final int mouseX, final int mouseY) {
    }

    protected void drawTexturedModalRect(final GuiGraphics g, final int x, final int y, final int u, final int v, final int w, final int h) {
        // Always samples the subclass texture, with x and y in absolute screen pixels.
        g.blit(this.getResourceLocation(), x, y, u, v, w, h);
    }
}
