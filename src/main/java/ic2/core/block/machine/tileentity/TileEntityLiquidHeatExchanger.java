/*
 * Turns hot fluid into heat and cooled fluid. Each server tick first empties containers from
 * inputSlot into inputTank and fills containers in containerSlot from outputTank, then runs the
 * inherited heat-source tick, which calls fillHeatBuffer. fillHeatBuffer drains hot fluid and
 * pours the matching cooled fluid into outputTank at the recipe's hU-per-mB rate. Both tanks are
 * saved and loaded through TileEntityElectricMachine's tank helpers.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.ILiquidHeatExchangerManager.HeatExchangeProperty;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityHeatSourceInventory;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.machine.container.ContainerThermalFluids;
import ic2.core.fluid.FluidMachine;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Extracts heat from hot fluids (Recipes.liquidCooldownManager) through its heat conductors, 10 hU/t each. */
public class TileEntityLiquidHeatExchanger extends TileEntityHeatSourceInventory implements FluidMachine, IHasGui {
    /**
     * Only heat conductor items fit here, and each one present adds 10 hU/t to
     * getMaxHeatEmittedPerTick.
     */
    public final InvSlot conductors = new InvSlot(this, "conductors", InvSlot.Access.NONE, 10) {
        @Override
        public boolean accepts(ItemStack stack) {
            return stack.is(Ic2Items.get("heat_conductor"));
        }
    };
    /**
     * The filter admits only fluids the cooldown recipe manager accepts, so fillHeatBuffer
     * normally finds an exchange property for what the tank holds.
     */
    public final FluidTank inputTank = new FluidTank(2000, f -> Recipes.liquidCooldownManager.acceptsFluid(f.getFluid()));
    public final FluidTank outputTank = new FluidTank(2000);
    /**
     * One array is shared by tanks(), readFromNBT and writeToNBT, so the same two tanks are
     * exposed and persisted.
     */
    private final FluidTank[] tanks = {inputTank, outputTank};
    /**
     * The false flag pairs this slot with emptySlot for emptying containers into inputTank; the
     * true flag on containerSlot pairs it with outputSlot for filling containers from outputTank.
     */
    public final InvSlotConsumableLiquid inputSlot = FluidMachine.slot(this, "input", false);
    public final InvSlotOutput emptySlot = new InvSlotOutput(this, "empty", 1);
    public final InvSlotConsumableLiquid containerSlot = FluidMachine.slot(this, "container", true);
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);

    public TileEntityLiquidHeatExchanger(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.LIQUID_HEAT_EXCHANGER.get(), pos, state);
    }

    @Override
    protected int getMaxHeatEmittedPerTick() {
        // Counts conductors by testing each slot with accepts, so empty slots add nothing: 3
        // conductors give 30 hU/t and all 10 slots filled give 100.
        int n = 0;
        for (int i = 0; i < conductors.size(); i++) {
            if (conductors.accepts(conductors.get(i))) {
                n += 10;
            }
        }
        return n;
    }

    @Override
    protected void updateEntityServer() {
        // Containers are handled before the heat step, so hot fluid poured in this tick can
        // already be cooled in the same tick.
        FluidMachine.container(inputSlot, emptySlot, inputTank, false);
        FluidMachine.container(containerSlot, outputSlot, outputTank, true);
        super.updateEntityServer();
    }

    @Override
    protected int fillHeatBuffer(int maxAmount) {
        // A null property, for a fluid with no cooldown recipe, makes no heat.
        HeatExchangeProperty property = Recipes.liquidCooldownManager.getHeatExchangeProperty(inputTank.getFluid().getFluid());
        if (property == null) {
            return 0;
        }
        // maxAmount becomes whole mB by integer division, so heat worth less than one mB is not
        // produced: at 20 hU/mB and maxAmount 50, 2 mB are cooled for 40 hU.
        FluidStack cooled = new FluidStack(property.outputFluid, maxAmount / property.huPerMB);
        // The amount is limited by the hot fluid present and by the room in outputTank, found by a
        // simulated fill, so nothing is drained that could not be stored.
        int mb = Math.min(inputTank.getFluidAmount(), outputTank.fill(cooled, FluidAction.SIMULATE));
        if (mb <= 0) {
            return 0;
        }
        inputTank.drain(mb, FluidAction.EXECUTE);
        outputTank.fill(cooled.copyWithAmount(mb), FluidAction.EXECUTE);
        setChanged();
        // Heat returned is the cooled mB times the rate, which never exceeds maxAmount because of
        // the division above.
        return mb * property.huPerMB;
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerThermalFluids.Exchanger(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        TileEntityElectricMachine.readTanks(tag, p, tanks);
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        TileEntityElectricMachine.writeTanks(tag, p, tanks);
    }
}
