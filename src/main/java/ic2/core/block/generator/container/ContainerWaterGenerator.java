/*
 * Water generator container: the base layout with its charge slot at (80, 17) and one extra fuel
 * slot placed directly below it at (80, 53).
 */
package ic2.core.block.generator.container;

import ic2.core.block.generator.tileentity.TileEntityWaterGenerator;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerWaterGenerator extends ContainerBaseGenerator<TileEntityWaterGenerator> {
    public ContainerWaterGenerator(int windowId, Inventory playerInventory, TileEntityWaterGenerator base) {
        super(windowId, playerInventory, base, 166, 80, 17);
        addSlot(new SlotInvSlot(base.fuelSlot, 0, 80, 53));
    }
}
