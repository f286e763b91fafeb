/*
 * Server-side blast furnace that draws heat from the heat-source block in front of it. Once at
 * full heat, it turns one input into a main output plus slag. Each tick it pulls heat, then
 * resolves the recipe for the input without consuming it. Progress advances only while everything
 * fits and the furnace is hot, and one air cell is used at the start of each operation. Heat and
 * progress are saved to NBT; outOfAir is not saved.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityHeatSourceInventory;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerBlastFurnace;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;
import ic2.core.upgrade.IUpgradableBlock;
import ic2.core.upgrade.UpgradableProperty;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Heated by the heat source it faces; once hot, processes Recipes.blastfurance, one air cell per operation, slag aside. */
public class TileEntityBlastFurnace extends TileEntityInventory implements IHasGui, IUpgradableBlock {
    /**
     * maxHeat is both the working threshold and the cap; maxProgress is the number of hot ticks
     * per operation.
     */
    public static final int maxHeat = 50000, maxProgress = 300;
    public final InvSlot inputSlot = new InvSlot(this, "input", InvSlot.Access.I, 1, InvSlot.InvSide.TOP);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public final InvSlotOutput slagOutputSlot = new InvSlotOutput(this, "slagOutput", 1);
    public final InvSlot airSlot = new InvSlot(this, "air", InvSlot.Access.I, 1, InvSlot.InvSide.SIDE);
    public final InvSlotOutput airOutputSlot = new InvSlotOutput(this, "airOutput", 1);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 2);
    /**
     * heat stays within 0 to maxHeat, and progress drops back to 0 whenever the recipe stops
     * fitting.
     */
    public int heat, progress;
    public boolean outOfAir;

    public TileEntityBlastFurnace(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.BLAST_FURNACE.get(), pos, state);
    }

    /**
     * Integer percent: heat 25000 gives 50.
     */
    public int getheatpercent() {
        return heat * 100 / maxHeat;
    }

    public int getprogresspercent() {
        return progress * 100 / maxProgress;
    }

    /**
     * Scales heat to a gauge of i pixels, capped at i.
     */
    public int gaugeHeatScaled(int i) {
        return Math.min(i, heat * i / maxHeat);
    }

    public int gaugeprogress(int i) {
        return Math.min(i, progress * i / maxProgress);
    }

    public boolean isHot() {
        return heat >= maxHeat;
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        // Ticking the upgrades returns whether anything changed; marking waits for the single
        // setChanged at the end.
        boolean changed = upgradeSlot.tickNoMark();
        Direction facing = getFacing();
        // Requests enough heat to reach maxHeat, but at least 1. At full heat the furnace still
        // asks for 1, and receiving it keeps heat from decaying. Any other block in front yields
        // 0.
        int got = level.getBlockEntity(worldPosition.relative(facing)) instanceof TileEntityHeatSourceInventory source
                ? source.requestHeat(facing.getOpposite(), Math.max(1, maxHeat - heat))
                : 0;
        // Heat received is added and capped at maxHeat; a tick with no heat loses 1. For example,
        // 49990 plus 20 gives 50000.
        heat = got > 0 ? Math.min(maxHeat, heat + got) : Math.max(0, heat - 1);
        // The lookup uses adjustInput false, so nothing is consumed yet. The first output item
        // goes to the main slot and any further items go to the slag slot.
        RecipeOutput output = inputSlot.isEmpty() ? null : Recipes.blastfurance.getOutputFor(inputSlot.get(), false);
        boolean fits = output != null && outputSlot.canAdd(output.items.get(0))
                && slagOutputSlot.canAdd(output.items.subList(1, output.items.size()));
        // Losing the recipe, or running out of room, resets progress, so a partly done operation
        // starts over.
        if (!fits) {
            progress = 0;
        } else if (isHot()) {
            // Air is checked only at the start of an operation. One air cell is swapped for an
            // empty cell, and if that cannot happen, outOfAir holds progress at 0 and the check
            // repeats next tick.
            if (progress == 0) {
                ItemStack air = new ItemStack(Ic2Items.EMPTY_CELL.get());
                outOfAir = !airSlot.get().is(Ic2Items.AIR_CELL.get()) || !airOutputSlot.canAdd(air);
                if (!outOfAir) {
                    // Shrinks the stack by writing back a copy one smaller; a single cell becomes
                    // a count of 0, which reads as empty.
                    airSlot.put(airSlot.get().copyWithCount(airSlot.get().getCount() - 1));
                    airOutputSlot.add(air);
                }
            }
            // Progress is also incremented on the tick the air cell is used, so an operation takes
            // exactly maxProgress hot ticks.
            if (!outOfAir && ++progress >= maxProgress) {
                ItemStack input = inputSlot.get();
                // The consuming lookup runs on the slot's stack, and that stack is then put back
                // into the slot. The items added are the ones from the earlier non-consuming
                // lookup.
                Recipes.blastfurance.getOutputFor(input, true);
                inputSlot.put(input);
                outputSlot.add(output.items.get(0));
                slagOutputSlot.add(output.items.subList(1, output.items.size()));
                progress = 0;
                changed = true;
            }
        }
        // The furnace shows as active only while hot with an operation under way.
        setActive(isHot() && progress > 0);
        if (changed) {
            setChanged();
        }
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerBlastFurnace(id, inventory, this);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.RedstoneSensitive, UpgradableProperty.ItemConsuming, UpgradableProperty.ItemProducing);
    }

    @Override
    public double getEnergy() {
        // The furnace keeps no energy: getEnergy reports 0 and useEnergy always refuses. None of
        // the offered upgrade properties are energy ones.
        return 0;
    }

    @Override
    public boolean useEnergy(double amount) {
        return false;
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
