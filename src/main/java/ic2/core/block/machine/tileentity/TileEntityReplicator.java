/*
 * Replicates the selected pattern from UU matter. The GUI picks a pattern from the first adjacent
 * pattern storage and a run mode. Each server tick fills the 16,000 mB tank from the container
 * slot and, while running, advances through the pattern's UU cost by up to 0.1 mB at 512 EU per
 * full step. A finished copy goes to the output slot, after which single mode stops and continuous
 * mode starts over.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerUu;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;
import ic2.core.uu.UuGraph;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Builds the pattern selected from the adjacent pattern storage out of UU matter. */
public class TileEntityReplicator extends TileEntityElectricMachine implements FluidMachine, IHasGui, IUpgradableBlock {
    /**
     * Order matters: GUI events 2 to 4 and saved ordinals index Mode.values() directly.
     */
    public enum Mode { STOPPED, SINGLE, CONTINUOUS }
    private static final double uuPerTick = 0.1;
    private static final double euPerTick = 512;
    public final InvSlotConsumableLiquid containerSlot = FluidMachine.slot(this, "container", false, Ic2Fluids.UU_MATTER.get());
    public final InvSlotOutput cellSlot = new InvSlotOutput(this, "cell", 1);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    private final FluidTank tank = new FluidTank(16000, f -> f.is(Ic2Fluids.UU_MATTER.get()));
    private final FluidTank[] tanks = {tank};
    public Mode mode = Mode.STOPPED;
    public ItemStack pattern = ItemStack.EMPTY;
    /** The pattern's cost and what of it is done, in mB of UU matter. */
    public double patternUu, uuProcessed;
    /**
     * Position in the storage's pattern list; it is not saved, so it starts at 0 after loading.
     */
    private int index;

    public TileEntityReplicator(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.REPLICATOR.get(), pos, state, 2_000_000, 3);
    }

    public FluidTank getFluidTank() {
        return tank;
    }

    public int getTankAmount() {
        return tank.getFluidAmount();
    }

    /** GUI buttons: 0 / 1 previous / next pattern, 2 stop, 3 one copy, 4 copies until stopped. */
    public void onNetworkEvent(int event) {
        List<ItemStack> patterns = getPatterns();
        if (event <= 1 && !patterns.isEmpty()) {
            // floorMod wraps both ways, so index 0 stepping back over 5 patterns lands on 4.
            index = Math.floorMod(index + (event == 0 ? -1 : 1), patterns.size());
            select(patterns.get(index));
        } else if (event >= 2 && event <= 4) {
            mode = Mode.values()[event - 2];
            if (pattern.isEmpty() && !patterns.isEmpty()) {
                // Clamped because the storage's list may have shrunk since index was set.
                select(patterns.get(Math.min(index, patterns.size() - 1)));
            }
        }
        setChanged();
    }

    private void select(ItemStack stack) {
        // Reselecting the same pattern keeps the progress made on it.
        if (!ItemStack.isSameItemSameComponents(stack, pattern)) {
            pattern = stack.copyWithCount(1);
            // An item with no UU value gives an infinite cost, which updateEntityServer never
            // runs.
            patternUu = UuGraph.get(pattern) * 0.01;
            uuProcessed = 0;
        }
    }

    private List<ItemStack> getPatterns() {
        for (Direction dir : Direction.values()) {
            if (level.getBlockEntity(worldPosition.relative(dir)) instanceof TileEntityPatternStorage storage) {
                return storage.getPatterns();
            }
        }
        return List.of();
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        upgradeSlot.tickNoMark();
        FluidMachine.container(containerSlot, cellSlot, tank, false);
        boolean working = false;
        if (mode != Mode.STOPPED && !pattern.isEmpty() && patternUu < Double.POSITIVE_INFINITY) {
            double step = Math.min(uuPerTick, patternUu - uuProcessed);
            // Counts the whole mB crossed by this step, so one mB drains as each new mB begins:
            // 0→0.1 costs 1, and 0.1→0.2 costs 0. The 1e-9 keeps accumulated rounding such as
            // 0.9999999999999999 or 1.0000000000000002 from counting an extra mB.
            int mb = (int) Math.ceil(uuProcessed + step - 1e-9) - (int) Math.ceil(uuProcessed - 1e-9);
            // Scales with the step, so a final step of 0.05 mB costs 256 EU.
            double eu = euPerTick * step / uuPerTick;
            boolean room = outputSlot.canAdd(pattern);
            // If room, UU or EU is short, nothing is spent and progress is kept for a later tick.
            if (room && tank.getFluidAmount() >= mb && energy >= eu) {
                tank.drain(mb, FluidAction.EXECUTE);
                energy -= eu;
                uuProcessed += step;
                working = true;
            }
            // Also checked when the step could not run; a zero-cost pattern completes each tick
            // with nothing spent.
            if (room && uuProcessed >= patternUu) {
                outputSlot.add(pattern.copy());
                uuProcessed = 0;
                if (mode == Mode.SINGLE) {
                    mode = Mode.STOPPED;
                }
            }
            setChanged();
        }
        setActive(working);
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerUu.Replicator(id, inventory, this);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.RedstoneSensitive, UpgradableProperty.Transformer, UpgradableProperty.EnergyStorage,
                UpgradableProperty.ItemProducing, UpgradableProperty.FluidConsuming);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        // A missing pattern tag reads as an empty compound, which parseOptional turns into an
        // empty stack.
        mode = Mode.values()[tag.getInt("mode")];
        pattern = ItemStack.parseOptional(p, tag.getCompound("pattern"));
        patternUu = tag.getDouble("patternUu");
        uuProcessed = tag.getDouble("uuProcessed");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("mode", mode.ordinal());
        if (!pattern.isEmpty()) {
            tag.put("pattern", pattern.save(p));
        }
        tag.putDouble("patternUu", patternUu);
        tag.putDouble("uuProcessed", uuProcessed);
    }
}
