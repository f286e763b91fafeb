/*
 * Menu for chargepads; it adds nothing to the storage menu's slots, synced values or event
 * handling and only narrows the block entity type.
 */
package ic2.core.block.wiring;

import net.minecraft.world.entity.player.Inventory;

public class ContainerChargepad extends ContainerElectricBlock {
    public ContainerChargepad(int id, Inventory inv, TileEntityChargepad base) {
        super(id, inv, base);
    }
}
