/*
 * Chargepad screen that reuses the storage screen as it is: energy text, redstone mode label, fill
 * bar, block name and texture.
 */
package ic2.core.block.wiring;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GuiChargepad extends GuiElectricBlock {
    public GuiChargepad(ContainerChargepad container, Inventory inv, Component title) {
        super(container, inv, title);
    }
}
