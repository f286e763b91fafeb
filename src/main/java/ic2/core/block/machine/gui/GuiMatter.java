/*
 * Mass fabricator screen that prints three text lines from the machine: energy fill as a
 * percentage, the stored UU amount in mB, and any scrap bonus.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerMatter;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiMatter extends GuiIC2<ContainerMatter> {
    public GuiMatter(ContainerMatter c, Inventory i, Component t) {
        super(c, i, t);
    }

    @Override
    public Component getName() {
        return Component.translatable("block.ic2.mass_fabricator");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guimatter.png");
    }

    @Override
    protected void drawForeground(GuiGraphics g, int x, int y) {
        // Energy is shown as a whole percent of maxEnergy, capped at 100: 2500 of 10000 gives 25.
        // maxEnergy must be nonzero.
        g.drawString(font, Math.min(100, (int) (menu.base.energy * 100 / menu.base.maxEnergy)) + "%", 16, 20, 4210752, false);
        g.drawString(font, "UU: " + menu.base.getTankAmount() + " mB", 16, 38, 4210752, false);
        // The scrap line appears only while scrap is positive.
        if (menu.base.scrap > 0) g.drawString(font, "+" + menu.base.scrap, 16, 56, 4210752, false);
    }
}
