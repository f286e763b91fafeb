/*
 * Draws the advanced miner screen. Its buttons send event ids 0 to 2 to the server, the background
 * draws a charge gauge from the miner's charge level, and the foreground shows the mine position,
 * filter mode and silk touch state read from the synced block entity.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerAdvMiner;
import ic2.core.block.machine.tileentity.TileEntityAdvMiner;
import ic2.core.network.ContainerEventPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class GuiAdvMiner extends GuiIC2<ContainerAdvMiner> {
    public GuiAdvMiner(ContainerAdvMiner container, Inventory inv, Component title) {
        super(container, inv, title, 203);
    }

    @Override
    protected void init() {
        super.init();
        // The array order sets the event ids: restart is 0, mode is 1 and silk touch is 2.
        String[] labels = {"ic2.AdvMiner.gui.switch.restart", "ic2.AdvMiner.gui.switch.mode", "ic2.AdvMiner.gui.switch.silktouch"};
        for (int n = 0; n < labels.length; n++) {
            // Each button captures its own event string, so the lambda does not see the changing
            // loop variable.
            String event = Integer.toString(n);
            // Buttons are 34 px wide and spaced 36 px apart. For example, the mode button starts
            // at leftPos+72, y topPos+100.
            addRenderableWidget(Button.builder(Component.translatable(labels[n]), b -> PacketDistributor.sendToServer(
                    new ContainerEventPayload(menu.containerId, event))).bounds(leftPos + 36 + n * 36, topPos + 100, 34, 14).build());
        }
    }

    @Override
    protected void drawBackground(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // The charge level is scaled to a 14 px gauge and rounded. For example, 0.5 gives 7 px,
        // drawn from y offset 62+14-7 = 69 so it fills upward.
        int len = Math.round(menu.base.getChargeLevel() * 14.0F);
        if (len > 0) drawTexturedModalRect(g, xoffset + 8, yoffset + 62 + 14 - len, 176, 14 - len, 14, len);
    }

    @Override
    protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
        TileEntityAdvMiner m = menu.base;
        // Shows the xcounter, zcounter and minelayer values as arguments of the translated label.
        g.drawString(font, Component.translatable("ic2.AdvMiner.gui.info.minelevel", m.xcounter, m.zcounter, m.minelayer), 36, 18, 4210752, false);
        g.drawString(font, Component.translatable(m.blacklist ? "ic2.AdvMiner.gui.mode.blacklist" : "ic2.AdvMiner.gui.mode.whitelist"), 36, 30, 4210752, false);
        // The silk touch label appears only while silktouch is set.
        if (m.silktouch) g.drawString(font, Component.translatable("ic2.AdvMiner.gui.silktouch"), 110, 30, 4210752, false);
    }

    @Override
    public Component getName() {
        return Component.translatable("block.ic2.adv_miner");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guiadvminer.png");
    }
}
