/*
 * Screen for the energy-o-mat. It shows the EU offer and the credit paid for, and in owner view
 * adds eight price buttons that each send their index to the server menu.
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

public class GuiEnergyOMat extends GuiIC2<ContainerEnergyOMat> {
    /**
     * Same order as the block entity's price steps, so index n means the same change on both
     * sides.
     */
    private static final String[] STEPS = {"-10k", "-1k", "-100", "-10", "+10", "+100", "+1k", "+10k"};

    public GuiEnergyOMat(ContainerEnergyOMat container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    protected void init() {
        super.init();
        // Testing menu.open in the loop condition skips every button in customer view.
        for (int n = 0; menu.open && n < STEPS.length; n++) {
            // Built per button so each lambda sends its own index.
            String event = Integer.toString(n);
            // Two rows of four 24-pixel buttons, 36 pixels apart: n = 5 lands at (50 + 24, 17 +
            // 36) from the screen corner.
            addRenderableWidget(Button.builder(Component.literal(STEPS[n]), b -> PacketDistributor.sendToServer(
                    new ContainerEventPayload(menu.containerId, event))).bounds(leftPos + 50 + n % 4 * 24, topPos + 17 + n / 4 * 36, 24, 14).build());
        }
    }

    @Override
    protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, Component.translatable("ic2.EnergyOMat.gui.offer", menu.base.euOffer), 50, 36, 4210752, false);
        g.drawString(font, Component.translatable("ic2.EnergyOMat.gui.paid", menu.base.paidFor), 50, 60, 4210752, false);
    }

    @Override
    public Component getName() {
        return Component.translatable("block.ic2.energy_o_mat");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        // Owner and customer views use different backgrounds.
        return IC2.id(menu.open ? "textures/gui/guienergyomatopen.png" : "textures/gui/guienergyomatclosed.png");
    }
}
