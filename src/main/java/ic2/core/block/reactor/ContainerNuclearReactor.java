/*
 * Builds the reactor menu: a grid of 6 rows by the reactor size in columns, the player inventory,
 * and four coolant item slots. It also keeps heat, max heat, emitted heat, output, the
 * fluid-cooling flag and both tanks synced to the client.
 */
package ic2.core.block.reactor;

import ic2.core.ContainerBase;
import ic2.core.block.machine.container.FluidSync;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class ContainerNuclearReactor extends ContainerBase<TileEntityNuclearReactor> {

    /**
     * Number of reactor columns shown, taken from the reactor when the menu opens.
     */
    public final int size;
    
    public ContainerNuclearReactor(int id, Inventory inv, TileEntityNuclearReactor base) {
        super(id, inv, base);
        size = base.getReactorSize();
        for (int y = 0; y < 6; ++y) {
            for (int x = 0; x < this.size; ++x) {
                // Index stride is always 9, matching the 9-wide reactor inventory, so cell (x, y)
                // maps to the same slot whatever the size.
                this.addSlot(new SlotInvSlot(base.reactorSlot, y * 9 + x, 26 + 18*x, 25 + 18*y));
            }
        }
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main inventory occupies player indices 9 to 35; the hotbar below uses 0 to 8.
                addSlot(new Slot(inv, col + row * 9 + 9, 26 + col*18, 161 + row*18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            addSlot(new Slot(inv, col, 26 + col*18, 219));
        }
        this.addSlot(new SlotInvSlot(base.coolantInputSlot, 0, 8, 25));
        this.addSlot(new SlotInvSlot(base.hotCoolantInputSlot, 0, 188, 25));
        this.addSlot(new SlotInvSlot(base.coolantOutputSlot, 0, 8, 115));
        this.addSlot(new SlotInvSlot(base.hotCoolantOutputSlot, 0, 188, 115));
        this.sync(() -> base.heat, v -> base.heat = (int) v);
        this.sync(() -> base.maxHeat, v -> base.maxHeat = (int) v);
        this.sync(() -> base.emitHeat, v -> base.emitHeat = (int) v);
        this.sync(() -> base.output, v -> base.output = (float) v);
        // The flag travels as a number; any positive value is read back as fluid cooled.
        this.sync(() -> base.isFluidCooled() ? 1.0 : 0.0, v -> base.setFluidCooledClient(v > 0.0));
        FluidSync.tank(this, base.inputTank);
        FluidSync.tank(this, base.outputTank);
    }
}
