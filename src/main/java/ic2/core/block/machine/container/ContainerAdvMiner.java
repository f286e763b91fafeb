/*
 * Builds the advanced miner's screen on the electric-machine base, adding a scanner slot, four
 * upgrade slots and a fifteen-slot list grid, and syncs the mining position counters and two
 * option flags.
 */
package ic2.core.block.machine.container;

import ic2.core.block.machine.tileentity.TileEntityAdvMiner;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public class ContainerAdvMiner extends ContainerElectricMachine<TileEntityAdvMiner> {
    public ContainerAdvMiner(int id, Inventory inventory, TileEntityAdvMiner base) {
        super(id, inventory, base, 203, 8, 80);
        addSlot(new SlotInvSlot(base.scannerSlot, 0, 8, 26));
        for (int n = 0; n < 4; n++) addSlot(new SlotInvSlot(base.upgradeSlot, n, 152, 26 + n * 18));
        // Five columns by three rows, 18 pixels apart; for example n = 7 lands at x = 36 + 2 * 18
        // = 72 and y = 44 + 1 * 18 = 62.
        for (int n = 0; n < 15; n++) addSlot(new SlotInvSlot(base.ListSlot, n, 36 + (n % 5) * 18, 44 + (n / 5) * 18));
        sync(() -> base.minelayer, v -> base.minelayer = (int) v);
        sync(() -> base.xcounter, v -> base.xcounter = (int) v);
        sync(() -> base.zcounter, v -> base.zcounter = (int) v);
        sync(() -> base.blacklist ? 1.0 : 0.0, v -> base.blacklist = v != 0.0);
        sync(() -> base.silktouch ? 1.0 : 0.0, v -> base.silktouch = v != 0.0);
    }
    /**
     * Events carry an integer code as text; anything that fails to parse is dropped silently.
     */
    @Override public void onContainerEvent(String s) { try { base.event(Integer.parseInt(s)); } catch (NumberFormatException ignored) {} }
}
