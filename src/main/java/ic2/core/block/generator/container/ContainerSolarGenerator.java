/*
 * Solar generator container: the base layout with the charge slot at (80, 26), plus sun visibility
 * encoded as 1.0 or 0.0, with any nonzero value reading back as true.
 */
package ic2.core.block.generator.container;

import ic2.core.block.generator.tileentity.TileEntitySolarGenerator;

import net.minecraft.world.entity.player.Inventory;

public class ContainerSolarGenerator extends ContainerBaseGenerator<TileEntitySolarGenerator> {
    public ContainerSolarGenerator(int windowId, Inventory playerInventory, TileEntitySolarGenerator base) {
        super(windowId, playerInventory, base, 166, 80, 26);
        sync(() -> base.sunIsVisible ? 1.0d : 0.0d, d -> base.sunIsVisible = d != 0);
    }
}
