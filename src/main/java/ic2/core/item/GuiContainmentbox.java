/*
 * Screen for ItemContainmentbox.Container, built on GuiIC2; it supplies only the translated title
 * and the background texture path.
 */
package ic2.core.item;

import ic2.core.GuiIC2;
import ic2.core.IC2;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiContainmentbox extends GuiIC2<ItemContainmentbox.Container> {
    public GuiContainmentbox(ItemContainmentbox.Container container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    @Override
    public Component getName() {
        return Component.translatable("item.ic2.containment_box");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        // Path resolved in the IC2 namespace by IC2.id.
        return IC2.id("textures/gui/guicontainmentbox.png");
    }
}
