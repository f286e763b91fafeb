/*
 * Screen for the fuel generator's menu; all drawing is inherited from GuiBaseGenerator, which
 * receives only the id string generator.
 */
package ic2.core.block.generator.gui;

import ic2.core.block.generator.container.ContainerGenerator;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GuiGenerator extends GuiBaseGenerator<ContainerGenerator> {
    public GuiGenerator(ContainerGenerator container, Inventory inv, Component title) {
        super(container, inv, title, "generator");
    }
}
