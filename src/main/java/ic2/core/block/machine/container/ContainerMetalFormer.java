/*
 * Builds the metal former menu from the standard layout, syncs the mode, and cycles the mode on a
 * GUI event.
 */
package ic2.core.block.machine.container;

import ic2.core.block.machine.tileentity.TileEntityMetalFormer;

import net.minecraft.world.entity.player.Inventory;

public class ContainerMetalFormer extends ContainerStandardMachine<TileEntityMetalFormer> {
    public ContainerMetalFormer(int id, Inventory inv, TileEntityMetalFormer base) {
        super(id, inv, base, 166, 17, 53, 17, 17, 116, 35, 152, 8);
        // Sync goes through getMode and setMode rather than a field.
        sync(base::getMode, v -> base.setMode((int) v));
    }

    // "0": next mode (extruding, rolling, cutting)
    @Override
    public void onContainerEvent(String event) {
        // Cycles the mode through 0, 1, 2 and back. For example, mode 2 becomes (2+1)%3 = 0. Any
        // other event is ignored.
        if (event.equals("0")) base.setMode((base.getMode() + 1) % 3);
    }
}
