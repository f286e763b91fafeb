/*
 * Mass fabricator tick. It runs the inherited electric tick and ticks the upgrades. While fewer
 * than 10000 amplification points are stored, it turns the amplifier item into more points. When
 * the energy buffer is full and the tank has room, it turns that buffer into 1 mB of UU matter.
 * injectEnergy spends stored points as bonus EU on incoming power, so amplifiers shorten the
 * charge needed for the next mB. UU matter is then moved into containers from containerSlot to
 * outputSlot, and the points are saved in NBT.
 */
package ic2.core.block.machine.tileentity;

import ic2.api.recipe.RecipeOutput;
import ic2.api.recipe.Recipes;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.invslot.InvSlot;
import ic2.core.block.invslot.InvSlotConsumableLiquid;
import ic2.core.block.invslot.InvSlotOutput;
import ic2.core.block.invslot.InvSlotUpgrade;
import ic2.core.block.machine.container.ContainerMatter;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2BlockEntities;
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
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Mass fabricator: turns EU into UU matter, faster with amplifiers (Recipes.matterAmplifier metadata "amplification"). */
public class TileEntityMatter extends TileEntityElectricMachine implements FluidMachine, IHasGui, IUpgradableBlock {
    public final InvSlot amplifierSlot = new InvSlot(this, "amplifier", InvSlot.Access.I, 1);
    public final InvSlotConsumableLiquid containerSlot = FluidMachine.slot(this, "container", true, Ic2Fluids.UU_MATTER.get());
    public final InvSlotOutput outputSlot = new InvSlotOutput(this, "output", 1);
    public final InvSlotUpgrade upgradeSlot = new InvSlotUpgrade(this, "upgrade", 4);
    public final FluidTank tank = new FluidTank(8000, f -> f.is(Ic2Fluids.UU_MATTER.get()));
    private final FluidTank[] tanks = {tank};
    /**
     * Stored amplification points. The total can pass 10000 by the last amplifier's value, because
     * the limit is checked before the points are added.
     */
    public int scrap;

    public TileEntityMatter(BlockPos pos, BlockState state) {
        // The 1,000,000 EU buffer is also the price of one mB, because a full buffer is spent per
        // mB below.
        super(Ic2BlockEntities.MASS_FABRICATOR.get(), pos, state, 1_000_000, 3);
    }

    public int getTankAmount() {
        return tank.getFluidAmount();
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        upgradeSlot.tickNoMark();
        if (scrap < 10000) {
            ItemStack amplifier = amplifierSlot.get();
            // The lookup is called with adjustInput true, and the stack is then written back into
            // the slot.
            RecipeOutput recipe = Recipes.matterAmplifier.getOutputFor(amplifier, true);
            if (recipe != null) {
                amplifierSlot.put(amplifier);
                scrap += recipe.metadata.getInt("amplification");
            }
        }
        FluidStack uu = new FluidStack(Ic2Fluids.UU_MATTER.get(), 1);
        // The simulated fill must take exactly 1 mB, so no energy is spent when the tank is full.
        if (energy >= maxEnergy && tank.fill(uu, FluidAction.SIMULATE) == 1) {
            tank.fill(uu, FluidAction.EXECUTE);
            energy -= maxEnergy;
            setChanged();
        }
        FluidMachine.container(containerSlot, outputSlot, tank, true);
        // The machine shows active whenever any energy is stored, not only on ticks that produce
        // UU.
        setActive(energy > 0);
    }

    /** Each EU takes one point of amplification, if any is left, for five EU more. */
    @Override
    public double injectEnergy(Direction side, double amount, double voltage) {
        // bonus is capped by both the incoming amount and the points left. With 100 EU arriving
        // and 30 points stored, 30 points are spent and 100 + 150 = 250 EU are offered. The point
        // cost is rounded up, so a 0.5 EU bonus uses a whole point.
        double bonus = Math.min(amount, scrap);
        scrap -= (int) Math.ceil(bonus);
        return super.injectEnergy(side, amount + 5 * bonus, voltage);
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    public boolean canInput(Direction side) {
        return false;
    }

    @Override
    public boolean canOutput(Direction side) {
        return true;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerMatter(id, inventory, this);
    }

    @Override
    public Set<UpgradableProperty> getUpgradableProperties() {
        return EnumSet.of(UpgradableProperty.RedstoneSensitive, UpgradableProperty.FluidProducing, UpgradableProperty.ItemConsuming);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        // A missing tag reads as 0 points.
        scrap = tag.getInt("scrap");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        tag.putInt("scrap", scrap);
    }
}
