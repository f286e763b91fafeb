/*
 * Adds the canner's can input slot, its mode and both fluid tanks to the standard machine layout,
 * and passes numeric screen events on to the machine.
 */
package ic2.core.block.machine.container;

import ic2.core.block.machine.tileentity.TileEntityCanner;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerCanner extends ContainerStandardMachine<TileEntityCanner> {
    public ContainerCanner(int id, Inventory inv, TileEntityCanner base) {
        super(id, inv, base, 184, 8, 80, 80, 44, 119, 17, 152, 26);
        addSlot(new SlotInvSlot(base.canInputSlot, 0, 41, 17));
        // The mode is sent as its ordinal and mapped back through Mode.values(), so reordering the
        // enum constants changes what each received number means.
        sync(() -> base.getMode().ordinal(), v -> base.setMode(TileEntityCanner.Mode.values()[(int) v]));
        FluidSync.tank(this, base.inputTank); FluidSync.tank(this, base.outputTank);
    }
    @Override public void onContainerEvent(String event) { base.onNetworkEvent(Integer.parseInt(event)); }
}
