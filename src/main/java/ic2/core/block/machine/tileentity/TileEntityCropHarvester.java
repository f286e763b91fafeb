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
public class TileEntityCropHarvester extends TileEntityElectricMachine implements IHasGui, IUpgradableBlock {
    public final InvSlotOutput contentSlot = new InvSlotOutput(this, "content", 15);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 1);
    public final InvSlot analyzerSlot = new InvSlot(this, "analyzer", InvSlot.Access.NONE, 1);
    public int scanX, scanY, scanZ;

    public TileEntityCropHarvester(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.CROP_HARVESTER.get(), pos, state, 10000, 1);
    }

    /** Moves on to the next position of the 9x3x9 area around the machine and harvests a crop ripe there. */
    public void scan() {
        if (++scanX > 4) {
            scanX = -4;
            if (++scanZ > 4) {
                scanZ = -4;
                if (++scanY > 1) {
                    scanY = -1;
                }
            }
        }
        energy -= 1;
        if (level.getBlockEntity(worldPosition.offset(scanX, scanY, scanZ)) instanceof TileEntityCrop crop
            && contentSlot.canAdd(crop.getCrop() == null ? ItemStack.EMPTY : crop.getCrop().getGain(crop))) {
            ItemStack[] drops = crop.harvest_automated(true);
            if (drops != null) {
                for (ItemStack drop : drops) {
                    contentSlot.add(drop);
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
        maxEnergy = 10000 + upgradeSlot.getExtraEnergyStorage();
        tier = 1 + upgradeSlot.getExtraTier();
        TileEntityCropmatron.discharge(this);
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
