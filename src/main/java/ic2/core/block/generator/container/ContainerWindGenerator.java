/*
 * Wind generator container: the base layout with the charge slot at (80, 26), which also syncs the
 * subproduction value stored on the machine.
 */
package ic2.core.block.generator.container;

import ic2.core.block.generator.tileentity.TileEntityWindGenerator;

import net.minecraft.world.entity.player.Inventory;

public class ContainerWindGenerator extends ContainerBaseGenerator<TileEntityWindGenerator> {
    public ContainerWindGenerator(int windowId, Inventory playerInventory, TileEntityWindGenerator base) {
        super(windowId, playerInventory, base, 166, 80, 26);
        sync(() -> base.subproduction, d -> base.subproduction = d);
    }
}
