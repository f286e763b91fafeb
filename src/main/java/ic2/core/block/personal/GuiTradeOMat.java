/*
 * Screen for the trade-o-mat. It shows stock to everyone and total trades to the owner, and gives
 * the owner one button that sends event 0 to the server menu.
 */
package ic2.core.block.personal;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.network.ContainerEventPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class GuiTradeOMat extends GuiIC2<ContainerTradeOMat> {
    public GuiTradeOMat(ContainerTradeOMat container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    protected void init() {
        super.init();
        // Only the owner view gets the button; the menu parses the text "0" back into an int.
        if (menu.open) addRenderableWidget(Button.builder(Component.literal("∞"), b -> PacketDistributor.sendToServer(
                new ContainerEventPayload(menu.containerId, "0"))).bounds(leftPos + 152, topPos + 35, 18, 18).build());
    }

    @Override
    protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
        // A negative stock is shown as the infinity sign.
        g.drawString(font, Component.translatable("ic2.TradeOMat.gui.stock", menu.base.stock < 0 ? "∞" : menu.base.stock), 50, 30, 4210752, false);
        if (menu.open) g.drawString(font, Component.translatable("ic2.TradeOMat.gui.totalTrades", menu.base.totalTradeCount), 50, 45, 4210752, false);
    }

    @Override
    public Component getName() {
        return Component.translatable("block.ic2.trade_o_mat");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        // Owner and customer views use different backgrounds.
        return IC2.id(menu.open ? "textures/gui/guitradeomatopen.png" : "textures/gui/guitradeomatclosed.png");
    }
}
