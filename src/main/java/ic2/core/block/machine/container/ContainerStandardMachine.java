/*
 * Gives the shared menu layout for processing machines: discharge, input, output and upgrade slots
 * at positions the caller chooses, with progress and operation length synced.
 */
package ic2.core.block.machine.container;

import ic2.core.block.machine.tileentity.TileEntityStandardMachine;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerStandardMachine<T extends TileEntityStandardMachine> extends ContainerElectricMachine<T> {
    public ContainerStandardMachine(int id, Inventory inv, T base) {
        // This is the default layout: discharge (56, 53), input (56, 17), output (116, 35) and
        // upgrades from (152, 8).
        this(id, inv, base, 166, 56, 53, 56, 17, 116, 35, 152, 8);
    }

    // an outputX of -1000 or less means the subclass places the output slots itself
    public ContainerStandardMachine(int id, Inventory inv, T base, int height, int dischargeX, int dischargeY,
            int inputX, int inputY, int outputX, int outputY, int upgradeX, int upgradeY) {
        super(id, inv, base, height, dischargeX, dischargeY);
        // Machines with no inputSlot get no input slot, and indices after it shift down by one.
        if (base.inputSlot != null) addSlot(new SlotInvSlot(base.inputSlot, 0, inputX, inputY));
        if (outputX > -1000) addSlot(new SlotInvSlot(base.outputSlot, 0, outputX, outputY));
        // Upgrades stack downward 18 px apart from upgradeY.
        for (int i = 0; i < base.upgradeSlot.size(); i++) addSlot(new SlotInvSlot(base.upgradeSlot, i, upgradeX, upgradeY + i * 18));
        sync(() -> base.progress, v -> base.progress = (int) v);
        // Both values are synced, so the client can scale progress against the length.
        sync(() -> base.operationLength, v -> base.operationLength = (int) v);
    }
}
