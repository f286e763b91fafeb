/*
 * Builds the menus for the crop matron and the crop harvester: each adds the player inventory,
 * lays the machine's inventory slots out at fixed screen positions, and registers values to sync.
 * The matron menu also copies the tank's fluid amount into its own water field, which
 * GuiCrops.Matron reads to draw its gauge.
 */
package ic2.core.crop;

import ic2.core.ContainerBase;
import ic2.core.block.machine.tileentity.TileEntityCropHarvester;
import ic2.core.block.machine.tileentity.TileEntityCropmatron;
import ic2.core.slot.SlotInvSlot;

import net.minecraft.world.entity.player.Inventory;

public final class ContainerCrops {
  public static class Matron extends ContainerBase<TileEntityCropmatron> {
    /**
     * Client-side copy of the tank amount in mB, written only by the sync setter in the
     * constructor.
     */
    public int water;

    public Matron(final int id, final Inventory inv, final TileEntityCropmatron base) {
      super(id, inv, base);
      this.addPlayerInventorySlots(inv, 191);
      this.addSlot(new SlotInvSlot(base.dischargeSlot, 0, 134, 80));
      // Seven columns 18 px apart (x=6 gives 26+108=134); the two slots are added alternately, so
      // their menu indices interleave.
      for (int x = 0; x < 7; x++) {
        this.addSlot(new SlotInvSlot(base.fertilizerSlot, x, 26 + x * 18, 50));
        this.addSlot(new SlotInvSlot(base.weedExSlot, x, 26 + x * 18, 27));
      }
      this.addSlot(new SlotInvSlot(base.waterInput, 0, 26, 71));
      this.addSlot(new SlotInvSlot(base.waterOutput, 0, 26, 89));
      this.sync(() -> base.energy, (v) -> base.energy = v);
      // The amount lands in this field rather than the tank, because the screen reads only water.
      this.sync(() -> base.fluidTank.getFluidAmount(), (v) -> this.water = (int) v);
    }
  }

  public static class Harvester extends ContainerBase<TileEntityCropHarvester> {
    public Harvester(final int id, final Inventory inv, final TileEntityCropHarvester base) {
      super(id, inv, base);
      this.addPlayerInventorySlots(inv, 191);
      this.addSlot(new SlotInvSlot(base.dischargeSlot, 0, 152, 58));
      // Content indices x + y*5 run 0..14 row by row, e.g. y=1, x=2 gives index 7 at (80, 40).
      for (int y = 0; y < 3; y++) {
        for (int x = 0; x < 5; x++) {
          this.addSlot(new SlotInvSlot(base.contentSlot, x + y * 5, 44 + x * 18, 22 + y * 18));
        }
      }
      this.addSlot(new SlotInvSlot(base.upgradeSlot, 0, 80, 80));
      this.addSlot(new SlotInvSlot(base.analyzerSlot, 0, 15, 40));
      this.sync(() -> base.energy, (v) -> base.energy = v);
    }
  }
}
