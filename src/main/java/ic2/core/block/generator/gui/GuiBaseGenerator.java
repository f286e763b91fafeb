/*
 * The shared screen of the generators. It draws an energy bar whose width follows the generator's
 * stored energy and shows a tooltip with the buffer amount over the bar's area. The title key and
 * the texture path are both built from one id string.
 */
package ic2.core.block.generator.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.generator.container.ContainerBaseGenerator;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** Generator screen: name block.ic2.<id>, texture gui<id without _>.png, EU bar with tooltip. */
abstract class GuiBaseGenerator<T extends ContainerBaseGenerator<?>> extends GuiIC2<T> {
    private final String id;

    GuiBaseGenerator(T container, Inventory inv, Component title, String id) {
        super(container, inv, title);
        this.id = id;
    }

    @Override
    protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
        // The tooltip covers the area from (94, 35) to (118, 52) and shows the stored energy cut
        // down to a whole number.
        GuiTooltipHelper.drawAreaTooltip(g, font, mouseX, mouseY,
                Component.translatable("ic2.generic.text.bufferEU", String.valueOf((int) menu.base.storage)).getString(),
                94, 35, 118, 52);
    }

    @Override
    protected void drawBackground(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Bar width is storage * 24 / maxStorage, capped at 24 px; 500 of 1000 draws 12 px of the
        // 17 px tall strip at texture position (176, 14).
        drawTexturedModalRect(g, xoffset + 94, yoffset + 35, 176, 14, (int) Math.min(24, menu.base.storage * 24 / menu.base.maxStorage), 17);
    }

    @Override
    public Component getName() {
        return Component.translatable("block.ic2." + id);
    }

    @Override
    public ResourceLocation getResourceLocation() {
        // Underscores are dropped from the id, so "geo_generator" gives
        // "textures/gui/guigeogenerator.png".
        return IC2.id("textures/gui/gui" + id.replace("_", "") + ".png");
    }
}
