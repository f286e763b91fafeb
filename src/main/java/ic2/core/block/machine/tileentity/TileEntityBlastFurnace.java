package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerBlastFurnace;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;

/** Heated by the heat source it faces; once hot, processes Recipes.blastfurance spending air cells. */
public class TileEntityBlastFurnace extends TileEntityInventory implements IHasGui, IUpgradableBlock {
    public static final int maxHeat = 50000, maxProgress = 300;
    public final InvSlot inputSlot = new InvSlot(this, "input", InvSlot.Access.I, 1, InvSlot.InvSide.TOP);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public final InvSlotOutput slagOutputSlot = new InvSlotOutput(this, "slagOutput", 1);
    public final InvSlot airSlot = new InvSlot(this, "air", InvSlot.Access.I, 1, InvSlot.InvSide.SIDE);
    public final InvSlotOutput airOutputSlot = new InvSlotOutput(this, "airOutput", 1);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 2);
    public int heat, progress;
    public boolean outOfAir;
    public TileEntityBlastFurnace(BlockPos pos, BlockState state) { super(Ic2BlockEntities.BLAST_FURNACE.get(), pos, state); }
    public int getheatpercent() { return heat * 100 / maxHeat; }
    public int getprogresspercent() { return progress * 100 / maxProgress; }
    public int gaugeHeatScaled(int i) { return Math.min(i, heat * i / maxHeat); }
    public int gaugeprogress(int i) { return Math.min(i, progress * i / maxProgress); }
    public boolean isHot() { return heat >= maxHeat; }
    @Override protected void updateEntityServer() { throw new UnsupportedOperationException("TODO"); }
    @Override public ContainerBase<?> getGuiContainer(int id, Inventory inventory) { return new ContainerBlastFurnace(id, inventory, this); }
    @Override public Set<UpgradableProperty> getUpgradableProperties() { return EnumSet.of(UpgradableProperty.RedstoneSensitive, UpgradableProperty.ItemConsuming, UpgradableProperty.ItemProducing); }
    @Override public double getEnergy() { return 0; }
    @Override public boolean useEnergy(double amount) { return false; }
    @Override public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) { super.readFromNBT(tag, p); heat = tag.getInt("heat"); progress = tag.getInt("progress"); }
    @Override public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) { super.writeToNBT(tag, p); tag.putInt("heat", heat); tag.putInt("progress", progress); }
}
