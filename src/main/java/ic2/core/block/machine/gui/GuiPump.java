/*
 * Pump screen that draws two gauges in the background pass, both read from the pump each frame: a
 * 14-pixel charge bar and a fluid column up to 47 pixels tall.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerPump;
import ic2.core.util.DrawUtil;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiPump extends GuiIC2<ContainerPump> {
    public GuiPump(ContainerPump c, Inventory i, Component t) {
        super(c, i, t);
    }

    @Override
    public Component getName() {
        return Component.translatable("block.ic2.pump");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guipump.png");
    }

    @Override
    protected void drawBackground(GuiGraphics g, float pt, int x, int y) {
        // This is the same upward-growing charge bar as in the other machine screens, here at x
        // offset 62.
        int charge = (int) (14 * menu.base.getChargeLevel());
        if (charge > 0) drawTexturedModalRect(g, leftPos + 62, topPos + 50 - charge, 176, 14 - charge, 14, charge);
        // The column height scales tank fill to 47 pixels with integer math: 4000 of 8000 mB gives
        // 23. It is drawn 12 wide with its bottom fixed at topPos+66, and the tank capacity must
        // be nonzero.
        int h = menu.base.getTankAmount() * 47 / menu.base.tank.getCapacity();
        DrawUtil.drawFluid(g, menu.base.getFluidStackfromTank(), leftPos + 96, topPos + 66 - h, 12, h);
    }
}
