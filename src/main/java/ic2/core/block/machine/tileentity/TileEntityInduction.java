/*
 * An electric furnace with two lanes, A and B, that share one heat value and one progress counter.
 * Each working tick costs 16 EU, raises heat by 1 and adds heat / 30 to progress. When progress
 * reaches 4000, every lane that can still smelt finishes one item at the same time. While idle,
 * heat drops by 1 per tick, unless a redstone signal is present and 1 EU can be paid to hold it.
 * The work sound follows the working state through setWorking.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerInduction;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Sounds;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Smelts two stacks in parallel; heats up while working, which speeds it up; redstone keeps it hot. */
public class TileEntityInduction extends TileEntityElectricMachine implements IHasGui, IUpgradableBlock {
    public static final int maxHeat = 10000, maxProgress = 4000;
    public final InvSlot inputSlotA = new InvSlot(this, "inputA", InvSlot.Access.I, 1);
    public final InvSlot inputSlotB = new InvSlot(this, "inputB", InvSlot.Access.I, 1);
    public final InvSlotOutput outputSlotA = new InvSlotOutput(this, "outputA", 1);
    public final InvSlotOutput outputSlotB = new InvSlotOutput(this, "outputB", 1);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 2);
    public int heat, progress;

    public TileEntityInduction(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.INDUCTION_FURNACE.get(), pos, state, 10000, 2);
    }

    public String getHeat() {
        // Integer percent, so 9999 shows as 99%.
        return heat * 100 / maxHeat + "%";
    }

    public int gaugeProgressScaled(int i) {
        // Scales progress to a gauge of size i, for example 2000 of 4000 on a size of 24 gives 12,
        // capped at i.
        return Math.min(i, progress * i / maxProgress);
    }

    @Override
    protected void updateEntityServer() {
        // Upgrades are applied before the parent tick, so battery discharge already uses the new
        // tier and capacity.
        tier = 2 + upgradeSlot.getExtraTier();
        maxEnergy = 10000 + upgradeSlot.getExtraEnergyStorage();
        super.updateEntityServer();
        boolean changed = upgradeSlot.tickNoMark();
        boolean laneA = canSmelt(inputSlotA, outputSlotA);
        boolean laneB = canSmelt(inputSlotB, outputSlotB);
        // Energy is only drawn when at least one lane can smelt. With under 16 EU the tick counts
        // as idle.
        boolean working = (laneA || laneB) && useEnergy(16);
        if (working) {
            heat = Math.min(maxHeat, heat + 1);
            // Nothing is gained until heat reaches 30. At full heat each tick adds 333, so one
            // operation takes 13 ticks.
            progress += heat / 30;
            // A lane that cannot smelt at this moment is skipped, but the shared progress is still
            // reset.
            if (progress >= maxProgress) {
                if (laneA) {
                    smelt(inputSlotA, outputSlotA);
                }
                if (laneB) {
                    smelt(inputSlotB, outputSlotB);
                }
                progress = 0;
                changed = true;
            }
        } else {
            if (!laneA && !laneB) {
                // Progress is kept while an input is waiting for energy, and lost only when
                // neither lane has anything to smelt.
                progress = 0;
            }
            // The neighbour redstone level, 15 or 0, is passed through the upgrade slot before it
            // is tested.
            boolean powered = upgradeSlot.getRedstoneInput(level.hasNeighborSignal(worldPosition) ? 15 : 0) > 0;
            // Because of the short-circuit, the 1 EU is only drawn when powered. If it cannot be
            // paid, heat still drops.
            if (heat > 0 && !(powered && useEnergy(1))) {
                heat--;
            }
        }
        setWorking(working);
        if (changed) {
            setChanged();
        }
    }

    private boolean canSmelt(InvSlot input, InvSlotOutput output) {
        // A simulated smelt that leaves the input untouched.
        RecipeOutput result = TileEntityElectricFurnace.smelt(level, input.get(), false);
        return result != null && output.canAdd(result.items);
    }

    private void smelt(InvSlot input, InvSlotOutput output) {
        ItemStack stack = input.get();
        output.add(TileEntityElectricFurnace.smelt(level, stack, true).items);
        // Writes the shrunk stack back so the slot holds the reduced count.
        input.put(stack);
    }

    @Override
    protected SoundEvent getWorkSound() {
        return Ic2Sounds.INDUCTION_LOOP.get();
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerInduction(id, inventory, this);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage, UpgradableProperty.ItemConsuming,
                UpgradableProperty.ItemProducing, UpgradableProperty.RedstoneSensitive);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        heat = tag.getInt("heat");
        progress = tag.getInt("progress");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("heat", heat);
        tag.putInt("progress", progress);
    }
}
