/*
 * Menu for the transformer. It holds the player inventory and the stepUp flag, synced as 1 or 0.
 * Any container event toggles the flag.
 */
package ic2.core.block.wiring;

import ic2.core.ContainerBase;

import net.minecraft.world.entity.player.Inventory;

public class ContainerTransformer extends ContainerBase<TileEntityTransformer> {
    public ContainerTransformer(int id, Inventory inv, TileEntityTransformer base) {
        super(id, inv, base);
        addPlayerInventorySlots(inv, 166);
        sync(() -> base.stepUp ? 1 : 0, d -> base.stepUp = d != 0);
    }

    @Override
    public void onContainerEvent(String event) {
        // The event string is ignored, so every event flips the direction.
        base.stepUp = !base.stepUp;
        base.setChanged();
    }
}
