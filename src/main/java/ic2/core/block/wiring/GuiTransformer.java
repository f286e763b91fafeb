/*
 * Transformer screen showing whether the transformer is set to step up or down, taken from the
 * stepUp flag that ContainerTransformer keeps in sync. Its title is the block's own name.
 */
package ic2.core.block.wiring;

import ic2.core.GuiIC2;
import ic2.core.IC2;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiTransformer extends GuiIC2<ContainerTransformer> {
    public GuiTransformer(ContainerTransformer container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    protected void drawForeground(GuiGraphics g, int mouseX, int mouseY) {
        // The key suffix is "up" or "down", following the synced stepUp flag.
        g.drawString(font, Component.translatable("ic2.Transformer.gui.switch." + (menu.base.stepUp ? "up" : "down")), 20, 30, 4210752, false);
    }

    @Override
    public Component getName() {
        return menu.base.getBlockState().getBlock().getName();
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guitransformer.png");
    }
}
