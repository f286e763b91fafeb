/*
 * Screen for the geothermal generator's menu. It draws the EU buffer bar and the tank's fluid
 * column from the FluidSource gauges, and shows tooltips with the exact tank amount and buffer
 * content.
 */
package ic2.core.block.generator.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.generator.container.ContainerGeoGenerator;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiGeoGenerator extends GuiIC2<ContainerGeoGenerator> {
    public GuiGeoGenerator(ContainerGeoGenerator container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
        // The 8000 shown here matches the tank capacity set in TileEntityGeoGenerator, so both
        // must change together.
        GuiTooltipHelper.drawAreaTooltip(g, font, mouseX, mouseY, menu.base.getTankAmount() + " / 8000 mB", 70, 20, 90, 75);
        // The buffer is shown truncated to whole EU, so 2379.9 reads as 2379.
        GuiTooltipHelper.drawAreaTooltip(g, font, mouseX, mouseY,
                Component.translatable("ic2.generic.text.bufferEU", String.valueOf((int) menu.base.storage)).getString(),
                108, 25, 139, 41);
    }

    @Override
    protected void drawBackground(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // The bar is at most 25 pixels wide and 17 tall, and is cut from the texture starting at
        // column 176, row 0.
        drawTexturedModalRect(g, xoffset + 111, yoffset + 25, 176, 0, menu.base.gaugeStorageScaled(25), 17);
        int h = menu.base.gaugeLiquidScaled(47);
        // The column grows upward from y 71. For example, 4000 mB gives h 23 and is drawn from y
        // 48, while a full tank reaches y 24.
        DrawUtil.drawFluid(g, menu.base.getFluidStackfromTank(), xoffset + 74, yoffset + 71 - h, 12, h);
    }

    @Override
    public Component getName() {
        return Component.translatable("block.ic2.geothermal_generator");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guigeothermalgenerator.png");
    }
}
