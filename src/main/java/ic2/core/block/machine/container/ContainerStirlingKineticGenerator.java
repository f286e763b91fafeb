/*
 * Builds the stirling generator menu on the fluid-machine base. It lays out every inventory slot
 * the generator has and syncs the kinetic and heat buffers.
 */
package ic2.core.block.machine.container;

import ic2.core.block.invslot.InvSlot;
import ic2.core.block.kineticgenerator.TileEntityStirlingKineticGenerator;

import net.minecraft.world.entity.player.Inventory;

public class ContainerStirlingKineticGenerator extends ContainerFluidMachines<TileEntityStirlingKineticGenerator> {
    public ContainerStirlingKineticGenerator(int id, Inventory inv, TileEntityStirlingKineticGenerator base) {
        super(id, inv, base, 204);
        int n = 0;
        // One counter n runs across all slots of all inventories, filling 5 columns from (44, 62).
        // For example, n = 6 is at x 62, y 80.
        for (InvSlot s : base.getInvSlots()) for (int i = 0; i < s.size(); i++, n++) slot(s, i, 44 + n % 5 * 18, 62 + n / 5 * 18);
        sync(() -> base.kUBuffer, v -> base.kUBuffer = (int) v);
        sync(() -> base.heatbuffer, v -> base.heatbuffer = (int) v);
    }
}
