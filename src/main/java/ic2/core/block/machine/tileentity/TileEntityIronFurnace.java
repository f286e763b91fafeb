/*
 * A fuel-burning furnace that uses no EU and the shared smelting helper. Each tick it checks
 * whether the input can be smelted into the output slot. If no fuel is burning, it lights one new
 * fuel item. It then advances progress by 1 while burning, smelting one item every 160 ticks.
 * fuel, maxFuel and progress are saved, so a burn in progress survives a reload.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.info.Info;
import ic2.api.recipe.RecipeOutput;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerIronFurnace;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Smelts with vanilla smelting recipes, burning furnace fuel. */
public class TileEntityIronFurnace extends TileEntityInventory implements IHasGui {
    public static final int operationLength = 160;
    public final InvSlot inputSlot = new InvSlot(this, "input", InvSlot.Access.I, 1, InvSlot.InvSide.TOP);
    public final InvSlot fuelSlot = new InvSlot(this, "fuel", InvSlot.Access.I, 1, InvSlot.InvSide.SIDE) {
        @Override
        public boolean accepts(ItemStack stack) {
            return Info.itemFuel.getFuelValue(stack, false) > 0;
        }
    };
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public int fuel, maxFuel, progress;

    public TileEntityIronFurnace(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.IRON_FURNACE.get(), pos, state);
    }

    public int gaugeFuelScaled(int i) {
        // The guard avoids dividing by zero before any fuel has been lit.
        return maxFuel <= 0 ? 0 : Math.min(i, fuel * i / maxFuel);
    }

    public int gaugeProgressScaled(int i) {
        return Math.min(i, progress * i / operationLength);
    }

    /** Lights a new fuel item when there is something to smelt; smelts while burning. */
    @Override
    protected void updateEntityServer() {
        boolean changed = false;
        // A simulated smelt. Its items are added to the output if the operation completes this
        // tick.
        RecipeOutput output = TileEntityElectricFurnace.smelt(level, inputSlot.get(), false);
        boolean canSmelt = output != null && outputSlot.canAdd(output.items);
        if (fuel <= 0 && canSmelt) {
            // maxFuel keeps the full burn length for the gauge. A fuel value of 0 lights nothing
            // and sets maxFuel to 0, which the gauge shows as empty.
            fuel = maxFuel = Info.itemFuel.getFuelValue(fuelSlot.get(), false);
            if (fuel > 0) {
                ItemStack stack = fuelSlot.get();
                stack.shrink(1);
                // Writes the shrunk fuel stack back into the slot.
                fuelSlot.put(stack);
                changed = true;
            }
        }
        if (fuel > 0 && canSmelt) {
            // One tick of fuel is burned per tick, so a fuel value of 1600 covers 10 smelts of 160
            // ticks each.
            if (++progress >= operationLength) {
                ItemStack input = inputSlot.get();
                // Only the consumption of one input item matters here; the output already comes
                // from the earlier simulation.
                TileEntityElectricFurnace.smelt(level, input, true);
                inputSlot.put(input);
                outputSlot.add(output.items);
                progress = 0;
                changed = true;
            }
        } else {
            // Progress is lost when fuel runs out or the smelt is no longer possible.
            progress = 0;
        }
        if (fuel > 0) {
            // The fuel keeps burning down even when nothing can be smelted.
            fuel--;
        }
        setActive(fuel > 0);
        if (changed) {
            // Only item changes mark the block as changed. The per-tick changes to fuel and
            // progress do not.
            setChanged();
        }
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerIronFurnace(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        fuel = tag.getInt("fuel");
        maxFuel = tag.getInt("maxFuel");
        progress = tag.getInt("progress");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("fuel", fuel);
        tag.putInt("maxFuel", maxFuel);
        tag.putInt("progress", progress);
    }
}
