/*
 * Builds the miner menu: a discharge slot, scanner, pipe and drill slots in one column, and a
 * 15-slot buffer grid.
 */
package ic2.core.block.machine.container;

import ic2.core.block.machine.tileentity.TileEntityMiner;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerMiner extends ContainerElectricMachine<TileEntityMiner> {
    public ContainerMiner(int id, Inventory inv, TileEntityMiner base) {
        super(id, inv, base, 166, 152, 58);
        addSlot(new SlotInvSlot(base.scannerSlot, 0, 8, 17));
        addSlot(new SlotInvSlot(base.pipeSlot, 0, 8, 35));
        addSlot(new SlotInvSlot(base.drillSlot, 0, 8, 53));
        // This is a 5-by-3 grid. For example, i = 7 sits at x 44+2*18 = 80, y 17+1*18 = 35.
        for (int i = 0; i < 15; i++) addSlot(new SlotInvSlot(base.buffer, i, 44 + i % 5 * 18, 17 + i / 5 * 18));
    }
}
