/*
 * Screen for the personal chest, with the taller 222-pixel background that fits its six rows.
 */
package ic2.core.block.personal;

import ic2.core.GuiIC2;
import ic2.core.IC2;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiPersonalChest extends GuiIC2<ContainerPersonalChest> {
    public GuiPersonalChest(ContainerPersonalChest container, Inventory inv, Component title) {
        // The same 222 the container uses when it places the player inventory slots.
        super(container, inv, title, 222);
    }

    @Override
    public Component getName() {
        return Component.translatable("block.ic2.personal_chest");
    }

    @Override
    public ResourceLocation getResourceLocation() {
        return IC2.id("textures/gui/guipersonalchest.png");
    }
}
