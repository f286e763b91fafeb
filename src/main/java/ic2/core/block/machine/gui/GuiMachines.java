/*
 * Client-side screens for six machines. Each nested class extends GuiIC2 for its container and
 * reads live state from the container's `base` machine. drawBackground crops gauge sprites from
 * the machine's own texture, and drawForeground adds labels or hover tooltips. MetalFormer also
 * adds a button that sends a container event to the server, and draws the current mode's icon and
 * tooltip in render. Every screen supplies a translated title and a texture path under the IC2
 * namespace.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerBlastFurnace;
import ic2.core.block.machine.container.ContainerBlockCutter;
import ic2.core.block.machine.container.ContainerCentrifuge;
import ic2.core.block.machine.container.ContainerInduction;
import ic2.core.block.machine.container.ContainerMetalFormer;
import ic2.core.block.machine.container.ContainerOreWashing;
import ic2.core.block.machine.tileentity.TileEntityBlastFurnace;
import ic2.core.network.ContainerEventPayload;
import ic2.core.ref.Ic2Items;
import ic2.core.util.DrawUtil;
import ic2.core.util.GuiTooltipHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Only a holder for the nested screen classes; the private constructor stops it from being
 * instantiated.
 */
public final class GuiMachines {
    private GuiMachines() {
    }

    /**
     * Screen that shows a heat readout as text, an upward-filling charge bar and a progress arrow.
     */
    public static class Induction extends GuiIC2<ContainerInduction> {

        public Induction(ContainerInduction container, Inventory plInv, Component title) {
            super(container, plInv, title);
        }

        @Override
        protected void drawForeground(GuiGraphics ctx, int mouseX, int mouseY) {
            ctx.drawString(this.font, Component.translatable("ic2.generic.text.heat"), 10, 36, 4210752, false);
            // The value from getHeat goes straight to drawString, in the same grey as the label
            // one row above it.
            ctx.drawString(this.font, this.menu.base.getHeat(), 10, 44, 4210752, false);
        }

        @Override
        protected void drawBackground(GuiGraphics ctx, float partialTicks, int mouseX, int mouseY) {
            // Charge is rounded to 0..14 px. For example, 0.5 gives 7. The destination y and the
            // source v are both shifted by 14 - charge, so the bar keeps a fixed bottom edge and
            // shows the lower part of the sprite. Unlike the other screens, this one draws even at
            // zero, with zero height.
            int charge = Math.round(this.menu.base.getChargeLevel() * 14.0F);
            drawTexturedModalRect(ctx, this.xoffset + 56, this.yoffset + 36 + 14 - charge, 176, 14 - charge, 14, charge);
            // The arrow is gaugeProgressScaled(24) + 1 wide, so at least 1 px always shows. For
            // example, a result of 12 gives a 13 px arrow.
            drawTexturedModalRect(ctx, this.xoffset + 79, this.yoffset + 34, 176, 14, this.menu.base.gaugeProgressScaled(24) + 1, 16);
        }

        @Override
        public Component getName() {
            return Component.translatable("ic2.Induction.gui.name");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guiinduction.png");
        }
    }

    /**
     * Screen for a machine with three selectable modes. A button cycles the mode through a server
     * event, and its icon and tooltip reflect getMode.
     */
    public static class MetalFormer extends GuiIC2<ContainerMetalFormer> {

        public MetalFormer(ContainerMetalFormer container, Inventory plInv, Component title) {
            super(container, plInv, title);
        }

        @Override
        protected void init() {
            super.init();
            // The button has an empty label because render paints the mode's item icon over it.
            // The click only sends the container id with event "0" to the server, and the screen
            // changes nothing locally.
            this.addRenderableWidget(Button.builder(Component.empty(), button -> {
                PacketDistributor.sendToServer(new ContainerEventPayload(
                        this.menu.containerId, "0"
                ));
            }).bounds(this.leftPos + 65, this.topPos + 53, 20, 20).build());
        }

        @Override
        public void render(GuiGraphics ctx, int mouseX, int mouseY, float partialTicks) {
            // super.render runs first so the icon and tooltip are drawn over the finished screen.
            super.render(ctx, mouseX, mouseY, partialTicks);
            // Mode 0 shows the cable, 1 the hammer, and any other value the cutter. The icon sits
            // 2 px inside the 20x20 button at 65,53, which centres a 16 px item.
            ItemStack itemStack = switch (this.menu.base.getMode()) {
                case 0 -> new ItemStack(Ic2Items.get("copper_cable"));
                case 1 -> new ItemStack(Ic2Items.FORGE_HAMMER.get());
                default -> new ItemStack(Ic2Items.CUTTER.get());
            };
            ctx.renderItem(itemStack, leftPos + 67, topPos + 55);
            // Tooltip
            String key = switch (this.menu.base.getMode()) {
                case 0 -> "ic2.MetalFormer.gui.switch.Extruding";
                case 1 -> "ic2.MetalFormer.gui.switch.Rolling";
                default -> "ic2.MetalFormer.gui.switch.Cutting";
            };
            String text = Component.translatable(key).getString();
            ctx.pose().pushPose();
            // Translating by leftPos/topPos and subtracting them from the mouse position lets the
            // hover area be given in screen-relative units. The area 65,50 to 85,70 roughly covers
            // the button.
            ctx.pose().translate(this.leftPos, this.topPos, 0);
            GuiTooltipHelper.drawAreaTooltip(ctx, this.font, mouseX - this.leftPos, mouseY - this.topPos, text, 65, 50, 85, 70);
            // popPose restores the transform pushed above, so the translation does not leak into
            // later drawing.
            ctx.pose().popPose();
        }

        @Override
        protected void drawBackground(GuiGraphics ctx, float partialTicks, int mouseX, int mouseY) {
            // Truncating casts mean a charge of 0.99 still gives only 13 px. The bar bottom is at
            // yoffset + 50, matching the 36 + 14 pattern of the other screens.
            int charge = (int) (14.0F * this.menu.base.getChargeLevel());
            // The progress arrow is up to 48 px wide and grows left to right; nothing is drawn
            // while it truncates to 0.
            int progress = (int) (48.0F * this.menu.base.getProgress());

            if (charge > 0) {
                drawTexturedModalRect(ctx, this.xoffset + 17, this.yoffset + 50 - charge, 176, 14 - charge, 14, charge);
            }

            if (progress > 0) {
                drawTexturedModalRect(ctx, this.xoffset + 51, this.yoffset + 37, 177, 14, progress, 13);
            }
        }

        @Override
        public Component getName() {
            return Component.translatable("ic2.MetalFormer.gui.name");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guimetalformer.png");
        }
    }

    public static class OreWashing extends GuiIC2<ContainerOreWashing> {

        public OreWashing(ContainerOreWashing container, Inventory plInv, Component title) {
            super(container, plInv, title);
        }

        @Override
        protected void drawForeground(GuiGraphics ctx, int mouseX, int mouseY) {
            // The tooltip text is "name: amount" plus the translated millibucket suffix. Its area
            // 63,23 to 76,71 surrounds the fluid column drawn at 64..76 by 24..71.
            FluidStack tank = this.menu.base.getFluidStackfromTank();
            if (!tank.isEmpty()) {
                GuiTooltipHelper.drawAreaTooltip(ctx, this.font, mouseX, mouseY, tank.getHoverName().getString() + ": " + tank.getAmount() + Component.translatable("ic2.generic.text.mb").getString(), 63, 23, 76, 71);
            }
        }

        @Override
        protected void drawBackground(GuiGraphics ctx, float partialTicks, int mouseX, int mouseY) {
            int charge = (int) (14.0F * this.menu.base.getChargeLevel());
            // Progress is scaled to 20 px, and the arrow below is drawn progress + 1 wide.
            int progress = (int) (20.0F * this.menu.base.getProgress());

            if (charge > 0) {
                drawTexturedModalRect(ctx, this.xoffset + 9, this.yoffset + 57 - charge, 176, 14 - charge, 14, charge);
            }

            if (progress > 0) {
                drawTexturedModalRect(ctx, this.xoffset + 102, this.yoffset + 38, 176, 117, progress + 1, 20);
            }

            // The tank frame, fluid and scale overlay are drawn only while the tank holds
            // something.
            if (this.menu.base.getTankAmount() > 0) {
                drawTexturedModalRect(ctx, this.xoffset + 60, this.yoffset + 20, 176, 15, 20, 55);

                // The fluid fills from the bottom of a 47 px column. For example, a gauge of 20
                // starts at y 24 + 27 = 51 with height 20.
                int liquidGauge = this.menu.base.gaugeLiquidScaled(47);
                DrawUtil.drawFluid(ctx, this.menu.base.getFluidStackfromTank(), this.xoffset + 64, this.yoffset + 24 + 47 - liquidGauge, 12, liquidGauge);
                // The scale overlay is drawn after the fluid so its marks stay visible; swapping
                // the order would hide them.
                drawTexturedModalRect(ctx, this.xoffset + 64, this.yoffset + 24, 176, 70, 12, 47);
            }
        }

        @Override
        public Component getName() {
            return Component.translatable("ic2.OreWashingPlan.gui.name");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guiorewashingplant.png");
        }
    }

    /**
     * Screen showing an active indicator, a heat bar with a heat/workheat tooltip, charge, and a
     * vertical progress bar.
     */
    public static class Centrifuge extends GuiIC2<ContainerCentrifuge> {

        public Centrifuge(ContainerCentrifuge container, Inventory plInv, Component title) {
            super(container, plInv, title);
        }

        @Override
        protected void drawForeground(GuiGraphics ctx, int mouseX, int mouseY) {
            // Shows current heat against workheat, for example "Heat 300/500", when hovering the
            // heat bar region.
            GuiTooltipHelper.drawAreaTooltip(ctx, this.font, mouseX, mouseY, Component.translatable("ic2.generic.text.heat").getString() + " " + this.menu.base.heat + "/" + this.menu.base.workheat, 65, 61, 91, 76);
        }

        @Override
        protected void drawBackground(GuiGraphics ctx, float partialTicks, int mouseX, int mouseY) {
            if (this.menu.base.getActive()) {
                drawTexturedModalRect(ctx, this.xoffset + 93, this.yoffset + 62, 177, 36, 14, 14);
            }

            // The heat bar is drawn horizontally at up to 22 px wide.
            drawTexturedModalRect(ctx, this.xoffset + 67, this.yoffset + 67, 176, 30, this.menu.base.gaugeHeatScaled(22), 6);

            int charge = (int) (14.0F * this.menu.base.getChargeLevel());
            int progress = (int) (30.0F * this.menu.base.getProgress());
            if (charge > 0) {
                drawTexturedModalRect(ctx, this.xoffset + 11, this.yoffset + 42 + 14 - charge, 176, 14 - charge, 14, charge);
            }
            if (progress > 0) {
                // Progress grows upward from a fixed bottom at y 54. For example, 0.5 gives 15 px
                // starting at y 39. Because the source v stays at 50, the top of the sprite is
                // shown, unlike the charge bar.
                drawTexturedModalRect(ctx, this.xoffset + 84, this.yoffset + 54 - progress, 177, 50, 5, progress);
            }
        }

        @Override
        public Component getName() {
            return Component.translatable("ic2.Centrifuge.gui.name");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guitermalcentrifuge.png");
        }
    }

    /**
     * Screen with a blade-slot hint, a warning overlay and tooltip when isbladetoweak is true,
     * plus charge and progress.
     */
    public static class BlockCutter extends GuiIC2<ContainerBlockCutter> {

        public BlockCutter(ContainerBlockCutter container, Inventory plInv, Component title) {
            super(container, plInv, title);
        }

        @Override
        protected void drawForeground(GuiGraphics ctx, int mouseX, int mouseY) {
            GuiTooltipHelper.drawTooltipArea(ctx, this.font, mouseX, mouseY, Component.translatable("ic2.BlockCutter.gui.bladeslot").getString(), 70, 33, 85, 51, -15, 0);
            // The warning uses the same region, 63,54 to 93,80, as the overlay drawn in
            // drawBackground, so the tooltip appears over that icon.
            if (this.menu.base.isbladetoweak()) {
                GuiTooltipHelper.drawAreaTooltip(ctx, this.font, mouseX, mouseY, Component.translatable("ic2.BlockCutter.gui.bladetoweak").getString(), 63, 54, 93, 80);
            }
        }

        @Override
        protected void drawBackground(GuiGraphics ctx, float partialTicks, int mouseX, int mouseY) {
            if (this.menu.base.isbladetoweak()) {
                drawTexturedModalRect(ctx, this.xoffset + 63, this.yoffset + 54, 176, 34, 30, 26);
            }
            int charge = (int) (14.0F * this.menu.base.getChargeLevel());
            int progress = (int) (46.0F * this.menu.base.getProgress());

            if (charge > 0) {
                drawTexturedModalRect(ctx, this.xoffset + 26, this.yoffset + 36 + 14 - charge, 176, 14 - charge, 14, charge);
            }

            if (progress > 0) {
                // Progress is scaled to 46 px and drawn progress + 1 wide, 19 px tall.
                drawTexturedModalRect(ctx, this.xoffset + 55, this.yoffset + 33, 176, 14, progress + 1, 19);
            }
        }

        @Override
        public Component getName() {
            return Component.translatable("ic2.BlockCutter.gui.name");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guiblockcutter.png");
        }
    }

    /**
     * Screen showing heat and progress as bars with percentage tooltips, an air-tool hint and an
     * out-of-air warning.
     */
    public static class BlastFurnace extends GuiIC2<ContainerBlastFurnace> {

        public BlastFurnace(ContainerBlastFurnace container, Inventory plInv, Component title) {
            super(container, plInv, title);
        }

        @Override
        protected void drawForeground(GuiGraphics ctx, int mouseX, int mouseY) {
            final TileEntityBlastFurnace blastFurnace = this.menu.base;
            // The two percentage tooltips cover the heat bar area and the 27x27 progress square
            // drawn in drawBackground.
            GuiTooltipHelper.drawAreaTooltip(ctx, this.font, mouseX, mouseY, Component.translatable("ic2.BlastFurnace.gui.heat").getString() + " " + blastFurnace.getheatpercent() + " %", 67, 65, 109, 80);
            GuiTooltipHelper.drawAreaTooltip(ctx, this.font, mouseX, mouseY, Component.translatable("ic2.BlastFurnace.gui.progress").getString() + " " + blastFurnace.getprogresspercent() + " %", 75, 35, 101, 60);

            GuiTooltipHelper.drawTooltipArea(ctx, this.font, mouseX, mouseY, Component.translatable("ic2.BlastFurnace.gui.toolair").getString(), 25, 55, 60, 72, -15, 0);

            // The out-of-air tooltip is tied to the same outOfAir flag and region as the warning
            // icon drawn in drawBackground.
            if (blastFurnace.outOfAir) {
                GuiTooltipHelper.drawAreaTooltip(ctx, this.font, mouseX, mouseY, Component.translatable("ic2.BlastFurnace.gui.airmiss").getString(), 116, 25, 136, 47);
            }
        }

        @Override
        protected void drawBackground(GuiGraphics ctx, float partialTicks, int mouseX, int mouseY) {
            final TileEntityBlastFurnace blastFurnace = this.menu.base;

            // The heat bar is up to 22 px wide and always drawn; at zero heat it has zero width.
            drawTexturedModalRect(ctx, this.xoffset + 70, this.yoffset + 69, 176, 0, blastFurnace.gaugeHeatScaled(22), 8);

            if (blastFurnace.isHot()) {
                drawTexturedModalRect(ctx, this.xoffset + 95, this.yoffset + 66, 176, 8, 14, 14);
            }

            // The empty 27x27 progress frame appears only once progress is above zero. The fill
            // below is then layered over it.
            if (blastFurnace.progress > 0) {
                drawTexturedModalRect(ctx, this.xoffset + 75, this.yoffset + 34, 176, 23, 27, 27);
            }
            if (blastFurnace.outOfAir) {
                drawTexturedModalRect(ctx, this.xoffset + 116, this.yoffset + 25, 176, 79, 22, 22);
            }
            final int progressGauge = blastFurnace.gaugeprogress(27);
            // The fill is gaugeprogress(27) px tall, anchored to the frame's bottom edge at y 34 +
            // 27.
            drawTexturedModalRect(ctx, this.xoffset + 75, this.yoffset + 34 + 27 - progressGauge, 176, 51, 27, progressGauge);
        }

        @Override
        public Component getName() {
            return Component.translatable("ic2.BlastFurnace.gui.name");
        }

        @Override
        public ResourceLocation getResourceLocation() {
            return IC2.id("textures/gui/guiblastfurnace.png");
        }
    }
}
