/*
 * Crop harvester that, every 10 game ticks and with enough energy, steps to the next scan position
 * of its base class and harvests the crop there. Each tick it first ticks the upgrades and
 * recomputes energy capacity and tier from them. It then calls discharge and may scan. A scan
 * costs 1 EU for the step plus 7 EU per harvested stack.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.crop.ContainerCrops;
import ic2.core.crop.TileEntityCrop;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Scans the crops around it one position per scan and harvests ripe ones into contentSlot. */
public class TileEntityCropHarvester extends TileEntityCropMachine implements IHasGui, IUpgradableBlock {
    public final InvSlotOutput contentSlot = new InvSlotOutput(this, "content", 15);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 1);
    public final InvSlot analyzerSlot = new InvSlot(this, "analyzer", InvSlot.Access.NONE, 1);

    public TileEntityCropHarvester(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.CROP_HARVESTER.get(), pos, state);
    }

    /** Harvests the crop at the next position if it is ripe, 7 EU per stack. */
    public void scan() {
        TileEntityCrop crop = nextCrop();
        // Checks for room using the crop's gain as a sample of the drops, or an empty stack when
        // the crop has no type.
        if (crop != null && contentSlot.canAdd(crop.getCrop() == null ? ItemStack.EMPTY : crop.getCrop().getGain(crop))) {
            ItemStack[] drops = crop.harvest_automated(true);
            // A null result charges no harvest energy and marks nothing changed.
            if (drops != null) {
                for (ItemStack drop : drops) {
                    contentSlot.add(drop);
                    // 7 EU per dropped stack: three stacks cost 21 EU.
                    energy -= 7;
                }
                setChanged();
            }
        }
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        upgradeSlot.tickNoMark();
        // Capacity and tier are rebuilt every tick from the installed upgrades.
        maxEnergy = 10000 + upgradeSlot.getExtraEnergyStorage();
        tier = 1 + upgradeSlot.getExtraTier();
        discharge();
        // Needs at least 21 EU, and scans only on game times divisible by 10.
        if (energy >= 21 && level.getGameTime() % 10 == 0) {
            scan();
        }
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerCrops.Harvester(id, inventory, this);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage, UpgradableProperty.ItemProducing);
    }
}
