/*
 * Screen for the water mill's menu; all drawing is inherited from GuiBaseGenerator, which receives
 * only the id string water_mill.
 */
package ic2.core.block.generator.gui;

import ic2.core.block.generator.container.ContainerWaterGenerator;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GuiWaterGenerator extends GuiBaseGenerator<ContainerWaterGenerator> {
    public GuiWaterGenerator(ContainerWaterGenerator container, Inventory inv, Component title) {
        super(container, inv, title, "water_mill");
    }
}
