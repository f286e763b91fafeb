/*
 * Screen for the solar panel's menu; all drawing is inherited from GuiBaseGenerator, which
 * receives only the id string solar_panel.
 */
package ic2.core.block.generator.gui;

import ic2.core.block.generator.container.ContainerSolarGenerator;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GuiSolarGenerator extends GuiBaseGenerator<ContainerSolarGenerator> {
    public GuiSolarGenerator(ContainerSolarGenerator container, Inventory inv, Component title) {
        super(container, inv, title, "solar_panel");
    }
}
