/*
 * Crop tender that, every 10 game ticks and with enough energy, moves to the next crop position
 * and applies fertilizer, water and Weed-EX to the crop there. Water enters through a container
 * slot into a water-only tank of 2000 mB. Fertilizer and Weed-EX come from the first matching
 * stack in their slots, and that stack is shrunk or damaged directly. Each tick it calls
 * discharge, moves container fluid into the tank, then may scan.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.crop.ContainerCrops;
import ic2.core.crop.TileEntityCrop;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Scans the crops around it and gives them fertilizer, water and Weed-EX. */
public class TileEntityCropmatron extends TileEntityCropMachine implements FluidMachine, IHasGui {
    public final InvSlot fertilizerSlot = new InvSlot(this, "fertilizer", InvSlot.Access.I, 7);
    public final InvSlot weedExSlot = new InvSlot(this, "weedEx", InvSlot.Access.I, 7);
    public final InvSlotConsumableLiquid waterInput = FluidMachine.slot(this, "waterInput", false, Fluids.WATER);
    public final InvSlotOutput waterOutput = new InvSlotOutput(this, "waterOutput", 1);
    /**
     * The tank accepts only water.
     */
    public final FluidTank fluidTank = new FluidTank(2000, f -> f.is(Fluids.WATER));
    private final FluidTank[] tanks = {fluidTank};

    public TileEntityCropmatron(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.CROPMATRON.get(), pos, state);
    }

    /** Tends the crop at the next position: fertilizer, water up to 200 and Weed-EX, 10 EU each. */
    public void scan() {
        TileEntityCrop crop = nextCrop();
        if (crop == null) {
            return;
        }
        ItemStack fertilizer = find(fertilizerSlot, Ic2Items.FERTILIZER.get());
        // One fertilizer and 10 EU are spent only when the crop's applyFertilizer(false) returns
        // true.
        if (!fertilizer.isEmpty() && crop.applyFertilizer(false)) {
            fertilizer.shrink(1);
            energy -= 10;
        }
        // Tops hydration up to 200 from what the tank holds: hydration 150 with 30 mB in the tank
        // gives 30. Hydration rises by the amount actually drained.
        int water = Math.min(200 - crop.getHydrationStorage(), fluidTank.getFluidAmount());
        if (water > 0) {
            crop.setHydrationStorage(crop.getHydrationStorage() + fluidTank.drain(water, IFluidHandler.FluidAction.EXECUTE).getAmount());
            energy -= 10;
        }
        ItemStack weedEx = find(weedExSlot, Ic2Items.WEED_EX.get());
        if (!weedEx.isEmpty() && crop.applyWeedEx(false)) {
            // Weed-EX wears down by damage, and the item is removed once its damage reaches the
            // maximum.
            weedEx.setDamageValue(weedEx.getDamageValue() + 1);
            if (weedEx.getDamageValue() >= weedEx.getMaxDamage()) {
                weedEx.shrink(1);
            }
            energy -= 10;
        }
        // The block is marked changed after every crop visit, even when nothing was applied.
        setChanged();
    }

    private static ItemStack find(InvSlot slot, Item item) {
        // Returns the first stack of the given item, or EMPTY when none is found.
        for (int i = 0; i < slot.size(); i++) {
            if (slot.get(i).is(item)) {
                return slot.get(i);
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        discharge();
        FluidMachine.container(waterInput, waterOutput, fluidTank, false);
        // 31 EU covers the worst case of one scan: the 1 EU step plus three actions at 10 EU each.
        if (energy >= 31 && level.getGameTime() % 10 == 0) {
            scan();
        }
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerCrops.Matron(id, inventory, this);
    }
}
