/*
 * Groups four client screens for generator menus, each a nested GuiIC2 subclass bound to the
 * matching ContainerGenerators2 menu. Each screen reads live values from its menu's block entity
 * (menu.base) on every frame. drawBackground copies gauge strips out of the screen's texture, and
 * drawForeground adds text and hover tooltips. getName and getResourceLocation supply each
 * screen's translated title and its GUI image.
 */
package ic2.core.block.generator.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.generator.container.ContainerGenerators2;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Holds only nested screen classes; the private constructor keeps it from being instantiated.
 */
public final class GuiGenerators2 {
    private GuiGenerators2() {
    }

    public static class RTG extends GuiIC2<ContainerGenerators2.RTG> {
        public RTG(ContainerGenerators2.RTG container, Inventory inv, Component title) {
            super(container, inv, title);
        }

        /**
         * Moves the title to y = 4 for this screen.
         */
        @Override
        protected int titleY() {
            return 4;
        }

        @Override
        protected void drawForeground(GuiGraphics graphics, int mouseX, int mouseY) {
            // Shows the buffered energy as a tooltip only while the mouse is over the area given
            // by the four trailing numbers.
            GuiTooltipHelper.drawAreaTooltip(graphics, font,
                    mouseX, mouseY,
                    Component.translatable("ic2.generic.text.bufferEU", String.valueOf(this.menu.base.storage)).getString(),
                    117, 38, 150, 48
            );
        }

        @Override
        protected void drawBackground(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
            // Draws an 8-pixel-high strip whose width comes from gaugeStorageScaled(31), so the
            // bar grows rightward from xoffset + 119 as the buffer fills.
            this.drawTexturedModalRect(graphics, xoffset + 119, yoffset + 40, 179, 3, this.menu.base.gaugeStorageScaled(31), 8);
        }

        @Override
        public Component getName() {
            return Component.translatable("ic2.RTGenerator.gui.name");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guirtgenerator.png");
        }
    }

    public static class Semifluid extends GuiIC2<ContainerGenerators2.Semifluid> {
        public Semifluid(ContainerGenerators2.Semifluid container, Inventory inv, Component title) {
            super(container, inv, title);
        }

        @Override
        protected void drawForeground(GuiGraphics graphics, int mouseX, int mouseY) {
            FluidStack fluid = this.menu.base.getFluidStackfromTank();
            // The fluid tooltip is skipped for an empty tank, so no "0mB" entry appears over the
            // tank area.
            if (!fluid.isEmpty()) {
                GuiTooltipHelper.drawAreaTooltip(graphics, font,
                        mouseX, mouseY,
                        fluid.getHoverName().getString() + ": " + fluid.getAmount() + "mB",
                        73, 23, 83, 71
                );
            }
            // The buffer tooltip is drawn every frame, with its own hover area beside the tank.
            GuiTooltipHelper.drawAreaTooltip(graphics, font,
                    mouseX, mouseY,
                    Component.translatable("ic2.generic.text.bufferEU", String.valueOf(this.menu.base.storage)).getString(),
                    108, 25, 139, 41
            );
        }

        @Override
        protected void drawBackground(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
            // The energy bar is drawn only for a positive buffer, with a width taken from
            // gaugeStorageScaled(25).
            if (this.menu.base.storage > 0) {
                drawTexturedModalRect(graphics, xoffset + 111, yoffset + 25, 176, 0, this.menu.base.gaugeStorageScaled(25), 17);
            }
            // The frame, fluid and overlay are all skipped for an empty tank.
            if (this.menu.base.getTankAmount() > 0) {
                drawTexturedModalRect(graphics, xoffset + 70, yoffset + 20, 176, 17, 20, 55);
                // The fluid is bottom-aligned in a 47-pixel column: for h = 20 it starts at
                // yoffset + 51 and ends at yoffset + 71, the same bottom edge for every h.
                int h = this.menu.base.gaugeLiquidScaled(47);
                DrawUtil.drawFluid(graphics, this.menu.base.getFluidStackfromTank(), xoffset + 74, yoffset + 24 + 47 - h, 12, h);
                // Drawn after the fluid so this texture region sits on top of it.
                drawTexturedModalRect(graphics, xoffset + 74, yoffset + 24, 176, 72, 12, 47);
            }
        }

        @Override
        public Component getName() {
            return Component.translatable("ic2.blockSemifluidGenerator");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guifluidgenerator.png");
        }
    }

    public static class Stirling extends GuiIC2<ContainerGenerators2.Stirling> {
        public Stirling(ContainerGenerators2.Stirling container, Inventory inv, Component title) {
            super(container, inv, title);
        }

        @Override
        protected int titleY() {
            return 4;
        }

        @Override
        protected void drawForeground(GuiGraphics graphics, int mouseX, int mouseY) {
            // Builds the heat-to-energy line from the received heat and the production value
            // between the two translated labels.
            String totext = Component.translatable("ic2.generic.text.hu").getString() + this.menu.base.receivedheat + " / " + this.menu.base.production + Component.translatable("ic2.generic.text.EU").getString();
            // Centres the line horizontally: half of what is left of imageWidth after the text
            // width.
            graphics.drawString(font, totext, (imageWidth - font.width(totext)) / 2, 52, 5752026, false);
            // The buffer tooltip and the production tooltip use separate hover areas, so which one
            // appears depends on where the mouse is.
            GuiTooltipHelper.drawAreaTooltip(graphics, font,
                    mouseX, mouseY,
                    Component.translatable("ic2.generic.text.bufferEU", String.valueOf(this.menu.base.EUstorage)).getString(),
                    59, 33, 116, 46
            );
            GuiTooltipHelper.drawAreaTooltip(graphics, font,
                    mouseX, mouseY,
                    Component.translatable("ic2.StirlingGenerator.gui.productiontooltip").getString(),
                    40, 48, 137, 62
            );
        }

        @Override
        protected void drawBackground(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
            // Same strip layout as the Kinetic screen: 8 pixels high, with a width from
            // gaugeEUStorageScaled(58) starting at xoffset + 62.
            this.drawTexturedModalRect(graphics, xoffset + 62, yoffset + 36, 179, 18, this.menu.base.gaugeEUStorageScaled(58), 8);
        }

        @Override
        public Component getName() {
            return Component.translatable("ic2.StirlingGenerator.gui.name");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guistirlinggenerator.png");
        }
    }

    public static class Kinetic extends GuiIC2<ContainerGenerators2.Kinetic> {
        public Kinetic(ContainerGenerators2.Kinetic container, Inventory inv, Component title) {
            super(container, inv, title);
        }

        @Override
        protected int titleY() {
            return 4;
        }

        @Override
        protected void drawForeground(GuiGraphics graphics, int mouseX, int mouseY) {
            // Rounds production to one decimal place: 12.345 × 10 = 123.45 rounds to 123, then 123
            // / 10f gives 12.3.
            graphics.drawString(font, Component.translatable("ic2.KineticGenerator.gui.Output", String.valueOf(Math.round(this.menu.base.getproduction() * 10.0) / 10f)), 42, 52, 2157374, false);
            // The buffer is cast to int before display, which drops any fractional energy from the
            // tooltip.
            GuiTooltipHelper.drawAreaTooltip(graphics, font, mouseX, mouseY, Component.translatable("ic2.generic.text.bufferEU", String.valueOf((int) this.menu.base.EUstorage)).getString(), 59, 33, 116, 46);
        }

        @Override
        protected void drawBackground(GuiGraphics graphics, float partialTicks, int mouseX, int mouseY) {
            // Uses the same texture region and position as the Stirling screen, so both draw their
            // buffer bar identically.
            this.drawTexturedModalRect(graphics, xoffset + 62, yoffset + 36, 179, 18, this.menu.base.gaugeEUStorageScaled(58), 8);
        }

        @Override
        public Component getName() {
            return Component.translatable("ic2.KineticGenerator.gui.name");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guikineticgenerator.png");
        }
    }
}
