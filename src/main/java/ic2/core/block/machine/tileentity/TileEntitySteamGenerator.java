/*
 * Steam boiler driven by neighbouring heat sources. Each server tick, produce() collects heat,
 * warms the system to the temperature set by the pressure valve, then boils water into steam at
 * 100 mB of steam per mB of water. distributeSteam pushes that steam to neighbouring fluid
 * handlers, and the tick ends by checking for overheating and for steam left standing. GUI events
 * set the pressure valve and water input. Calcification from non-distilled water eventually stops
 * production.
 */
package ic2.core.block.machine.tileentity;

import ic2.core.ContainerBase;
import ic2.core.ExplosionIC2;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityHeatSourceInventory;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.explosive.PointExplosion;
import ic2.core.block.machine.container.ContainerSteamMachines;
import ic2.core.fluid.FluidMachine;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/** Boils water into steam (superheated at high pressure) with heat from the adjacent heat sources facing it. */
public class TileEntitySteamGenerator extends TileEntityInventory implements FluidMachine, IHasGui {
    /**
     * Heat units needed to raise systemheat by one degree.
     */
    private static final int HEAT_CAPACITY = 50;
    /**
     * Heat units needed per mB of water boiled.
     */
    private static final int HU_PER_MB = 100;
    public final FluidTank waterTank = new FluidTank(10000, f -> f.is(Fluids.WATER) || f.is(Ic2Fluids.DISTILLED_WATER.get()));
    /**
     * Unfiltered; it holds at most 1000 mB, the steam from 10 mB of water.
     */
    public final FluidTank steamTank = new FluidTank(1000);
    private final FluidTank[] tanks = {waterTank, steamTank};
    public float systemheat;
    public int pressurevalve, inputmb, outputmb, heatinput, calcification;
    /**
     * Consecutive ticks with steam left in the tank; this value is not saved.
     */
    private int blockedTicks;

    public TileEntitySteamGenerator(BlockPos pos, BlockState state) {
        super(Ic2BlockEntities.STEAM_GENERATOR.get(), pos, state);
    }

    /** Below the target temperature heats up; at it boils up to inputmb of water while the steam tank is empty. */
    public boolean produce() {
        // Reset on every call so these values show only this tick's figures.
        outputmb = 0;
        heatinput = 0;
        // Production stops entirely once 100000 mB of non-distilled water have been boiled.
        if (calcification >= 100000) {
            return false;
        }
        for (Direction dir : Direction.values()) {
            if (level.getBlockEntity(worldPosition.relative(dir)) instanceof TileEntityHeatSourceInventory source) {
                // Asks each adjacent heat source for as much as it will give, from the side facing
                // this block.
                heatinput += source.requestHeat(dir.getOpposite(), Integer.MAX_VALUE);
            }
        }
        int target = targetTemperature();
        if (systemheat < target) {
            // Example: at valve 0 the target is 100, and 500 heat units raise systemheat by 10,
            // capped at the target.
            systemheat = Math.min(target, systemheat + (float) heatinput / HEAT_CAPACITY);
            return heatinput > 0;
        }
        // Example: inputmb 5, plenty of water and 800 heat units give min(5, 8) = 5 mB, which
        // becomes 500 mB of steam.
        int mb = Math.min(Math.min(inputmb, waterTank.getFluidAmount()), heatinput / HU_PER_MB);
        // Water boils only into an empty steam tank, so steam that is not passed on blocks
        // production.
        if (!steamTank.isEmpty()) {
            mb = 0;
        }
        // Caps each batch at 10 mB so its steam fits the 1000 mB tank.
        mb = Math.min(mb, steamTank.getCapacity() / 100);
        if (mb <= 0) {
            // Heat that boils nothing still raises systemheat, past the target if it keeps coming.
            systemheat += (float) heatinput / HEAT_CAPACITY;
            return false;
        }
        if (!waterTank.getFluid().is(Ic2Fluids.DISTILLED_WATER.get())) {
            calcification += mb;
        }
        waterTank.drain(mb, FluidAction.EXECUTE);
        // The steam type follows the valve setting, not the current temperature.
        boolean superheated = pressurevalve >= 220;
        steamTank.fill(new FluidStack(superheated ? Ic2Fluids.SUPERHEATED_STEAM.get() : Ic2Fluids.STEAM.get(), mb * 100), FluidAction.EXECUTE);
        outputmb = mb * 100;
        setChanged();
        return true;
    }

    public void distributeSteam() {
        for (Direction dir : Direction.values()) {
            // Stops as soon as the tank is empty, so sides later in Direction order get only what
            // earlier ones leave.
            if (steamTank.isEmpty()) {
                return;
            }
            IFluidHandler target = level.getCapability(Capabilities.FluidHandler.BLOCK, worldPosition.relative(dir), dir.getOpposite());
            if (target != null) {
                FluidMachine.transfer(steamTank, target, steamTank.getFluidAmount());
            }
        }
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        setActive(produce());
        distributeSteam();
        double x = worldPosition.getX() + 0.5;
        double y = worldPosition.getY() + 0.5;
        double z = worldPosition.getZ() + 0.5;
        // Above 500 degrees the block is removed before the explosion. A valve at 300 aims for
        // 474, so only heat beyond the target pushes systemheat this high.
        if (systemheat > 500) {
            level.removeBlock(worldPosition, false);
            new ExplosionIC2(level, null, x, y, z, 10, 0.01F, ExplosionIC2.Type.Heat, null, 0).doExplosion();
        } else if (steamTank.isEmpty()) {
            blockedTicks = 0;
        } else if (++blockedTicks >= 100) {
            blockedTicks = 0;
            PointExplosion.explode(level, null, null, x, y, z, 2, 1, 4);
        }
    }

    /** 100 °C at pressure 0, 374 °C at 220 bar. */
    public int targetTemperature() {
        // Example: valve 110 gives 100 + round(137.0) = 237.
        return 100 + Math.round(pressurevalve * 274 / 220F);
    }

    /** GUI buttons: |v| > 2000 changes the pressure valve by |v| - 2000 (0..300), otherwise the water input (≥ 0). */
    public void event(int v) {
        if (Math.abs(v) > 2000) {
            // Example: v = 2010 raises the valve by 10 and v = -2005 lowers it by 5; the result is
            // kept between 0 and 300.
            pressurevalve = Math.max(0, Math.min(300, pressurevalve + Integer.signum(v) * (Math.abs(v) - 2000)));
        } else {
            // Example: v = -3 lowers the water input by 3, never below 0.
            inputmb = Math.max(0, inputmb + v);
        }
        setChanged();
    }

    @Override
    public FluidTank[] tanks() {
        return tanks;
    }

    @Override
    public ContainerBase<?> getGuiContainer(int id, Inventory inventory) {
        return new ContainerSteamMachines.Boiler(id, inventory, this);
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.readFromNBT(tag, p);
        TileEntityElectricMachine.readTanks(tag, p, tanks);
        systemheat = tag.getFloat("systemheat");
        pressurevalve = tag.getInt("pressurevalve");
        inputmb = tag.getInt("inputmb");
        // Missing keys read as 0.
        calcification = tag.getInt("calcification");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider p) {
        super.writeToNBT(tag, p);
        TileEntityElectricMachine.writeTanks(tag, p, tanks);
        tag.putFloat("systemheat", systemheat);
        tag.putInt("pressurevalve", pressurevalve);
        tag.putInt("inputmb", inputmb);
        tag.putInt("calcification", calcification);
    }
}
