/*
 * Screen for the wind mill's menu; all drawing is inherited from GuiBaseGenerator, which receives
 * only the id string wind_mill.
 */
package ic2.core.block.generator.gui;

import ic2.core.block.generator.container.ContainerWindGenerator;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GuiWindGenerator extends GuiBaseGenerator<ContainerWindGenerator> {
    public GuiWindGenerator(ContainerWindGenerator container, Inventory inv, Component title) {
        super(container, inv, title, "wind_mill");
    }
}
