/*
 * Client screen for the nuke container. It passes an extra size value to the shared GUI base,
 * names itself with the translated block name and points to its texture, while drawing no labels.
 */
package ic2.core.block.machine.gui;

import ic2.core.GuiIC2;
import ic2.core.IC2;
import ic2.core.block.machine.container.ContainerNuke;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiNuke extends GuiIC2<ContainerNuke> {

    public GuiNuke(ContainerNuke container, Inventory plInv, Component title) {
        super(container, plInv, title, 219);
    }

    @Override
    public Component getName() {
        return Component.translatable("block.ic2.nuke");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guinuke.png");
    }

    /**
     * The empty body replaces the superclass's label drawing, so no text labels appear on this
     * screen.
     */
    @Override
    protected void renderLabels(GuiGraphics g, int xMouse, int yMouse) {}
}
