/*
 * Base for electric machines that run one recipe at a time. Each server tick it recomputes
 * operation length, energy per tick, tier and capacity from the upgrade slot, then looks up the
 * output with getOutput. While enabled and powered, it takes energyConsume EU and advances
 * progress; when progress reaches operationLength, operateOnce takes the input and adds the
 * results. Subclasses supply getRecipe, or override getOutput and operateOnce for other slot
 * layouts. Progress is the only value this class adds to the saved state.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerStandardMachine;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A machine that turns its input into outputs in operations of operationLength ticks at energyConsume EU/t, through the recipe
 * lookup of its subclass; upgrades change these, a redstone inverter makes it wait for a signal.
 */
public abstract class TileEntityStandardMachine extends TileEntityElectricMachine implements IHasGui, IUpgradableBlock {
    public final InvSlot inputSlot;
    public final InvSlotOutput outputSlot;
    public final InvSlotUpgrade upgradeSlot;
    public int progress, operationLength, energyConsume;
    private final int defaultEnergyConsume;
    private final int defaultOperationLength;
    private final int defaultTier;

    protected TileEntityStandardMachine(BlockEntityType<?> type, BlockPos pos, BlockState state, int energyPerTick, int length, int outputs) {
        this(type, pos, state, energyPerTick, length, outputs, true);
    }

    protected TileEntityStandardMachine(BlockEntityType<?> type, BlockPos pos, BlockState state, int energyPerTick, int length, int outputs, boolean input) {
        // The energy buffer starts at one full operation at tier 1; for example, 2 EU/t over 200
        // ticks gives 400 EU.
        super(type, pos, state, energyPerTick * length, 1);
        energyConsume = energyPerTick;
        operationLength = length;
        defaultEnergyConsume = energyPerTick;
        defaultOperationLength = length;
        // Read after super has set tier, so upgrades are later added to this base and never to the
        // previous tick's value.
        defaultTier = tier;
        inputSlot = input ? new InvSlot(this, "input", InvSlot.Access.I, 1) {
            @Override
            public boolean accepts(ItemStack stack) {
                // Tests with a 64 stack so that items whose recipe needs more than one are
                // accepted even when the inserted stack is smaller.
                return getRecipe(stack.copyWithCount(64), false) != null;
            }
        } : null;
        outputSlot = new InvSlotOutput(this, "output", outputs);
        upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    }

    public float getProgress() {
        // Capped at 1, and 0 when the length is not positive, so no division by zero happens.
        return operationLength <= 0 ? 0 : Math.min(1, (float) progress / operationLength);
    }

    /** The machine's recipe for this input (null if none); adjustInput takes the recipe's input amount off the stack. */
    protected RecipeOutput getRecipe(ItemStack input, boolean adjustInput) {
        return null;
    }

    /** The recipe for the current inputs if its results fit the output; no side effects. */
    public RecipeOutput getOutput() {
        // Machines built without an input slot have null here and never find an output through
        // this method.
        if (inputSlot == null || inputSlot.isEmpty()) {
            return null;
        }
        RecipeOutput output = getRecipe(inputSlot.get(), false);
        return output != null && outputSlot.canAdd(output.items) ? output : null;
    }

    /** Consumes the recipe's input and adds its results. */
    public void operateOnce(RecipeOutput output, List<ItemStack> processResult) {
        ItemStack input = inputSlot.get();
        getRecipe(input, true);
        inputSlot.put(input);
        outputSlot.add(processResult);
    }

    @Override
    protected void updateEntityServer() {
        // Recomputed from the defaults each tick so upgrades never compound. For example, 45 ticks
        // with a 0.7 multiplier gives round(31.5) = 32; the floor of 1 keeps the length positive.
        operationLength = Math.max(1, (int) Math.round(defaultOperationLength * upgradeSlot.getProcessTimeMultiplier()));
        energyConsume = (int) Math.round(defaultEnergyConsume * upgradeSlot.getEnergyDemandMultiplier());
        tier = defaultTier + upgradeSlot.getExtraTier();
        // Capacity follows the upgraded values, for example 1 EU/t × 32 ticks plus any extra
        // storage.
        maxEnergy = energyConsume * operationLength + upgradeSlot.getExtraEnergyStorage();
        super.updateEntityServer();
        boolean changed = upgradeSlot.tickNoMark();
        RecipeOutput output = getOutput();
        // Runs when the upgrade slot's redstone value is 0; otherwise it runs only while a
        // neighbour gives a signal.
        boolean enabled = upgradeSlot.getRedstoneInput(0) == 0 || level.hasNeighborSignal(worldPosition);
        boolean working = output != null && enabled && energy >= energyConsume;
        if (working) {
            energy -= energyConsume;
            // Progress counts only ticks that were paid for, so it reaches operationLength after
            // that many working ticks.
            if (++progress >= operationLength) {
                operateOnce(output, output.items);
                progress = 0;
                changed = true;
            }
        } else if (output == null) {
            // Progress is kept while the machine is unpowered or disabled. It is only dropped when
            // no valid recipe is present, such as with an empty input or a full output.
            progress = 0;
        }
        setWorking(working);
        // Marks the block entity changed only after a completed operation or when the upgrade tick
        // reports a change.
        if (changed) {
            setChanged();
        }
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerStandardMachine<>(id, inventory, this);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.Processing, UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage,
                UpgradableProperty.ItemConsuming, UpgradableProperty.ItemProducing, UpgradableProperty.RedstoneSensitive);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        // A missing key reads as 0.
        progress = tag.getInt("progress");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("progress", progress);
    }
}
