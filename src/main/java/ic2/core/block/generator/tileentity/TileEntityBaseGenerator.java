/*
 * Turns a subclass-specific source (burned fuel, daylight, water, wind) into EU each server tick,
 * keeps it in a store capped at maxStorage, charges the item in chargeSlot from it and offers the
 * rest to the energy net at tier 1. The source state lives in subclass fields; the base saves only
 * storage and the fuel tick counter.
 */
package ic2.core.block.generator.tileentity;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySource;
import ic2.api.info.Info;
import ic2.core.IHasGui;
import ic2.core.WindSim;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlotCharge;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

/** Tier-1 EU generator: fills storage from its fuel, gives it to the net on every face and charges an item. */
public abstract class TileEntityBaseGenerator extends TileEntityInventory implements IEnergySource, IHasGui {
    public final InvSlotCharge chargeSlot = new InvSlotCharge(this, 1);
    public final double maxStorage;
    public double storage;
    public int fuel;

    protected TileEntityBaseGenerator(BlockEntityType<?> type, BlockPos pos, BlockState state, double maxStorage) {
        super(type, pos, state);
        this.maxStorage = maxStorage;
    }

    @Override
    protected void updateEntityServer() {
        super.updateEntityServer();
        double gain = switch (this) {
            case TileEntityGenerator generator -> burn(generator);
            case TileEntitySolarGenerator solar -> shine(solar);
            case TileEntityWaterGenerator mill -> flow(mill);
            case TileEntityWindGenerator mill -> blow(mill);
            default -> 0;
        };
        // Capped before charging: with maxStorage 4000, storage 3999.5 and a water gain of 1.08
        // give 4000.
        storage = Math.min(maxStorage, storage + gain);
        // charge returns the EU the item took, which leaves the store.
        storage -= chargeSlot.charge(storage);
        // Follows this tick's gain only, so a full generator turns inactive.
        setActive(gain > 0);
    }

    /** 10 EU a tick while there is room; a fuel item lasts a quarter of its furnace burn ticks. */
    private static double burn(TileEntityGenerator generator) {
        // Nothing burns when 10 more EU would not fit, so a full store keeps its fuel.
        if (generator.storage + 10 > generator.maxStorage) {
            return 0;
        }
        if (generator.fuel <= 0) {
            ItemStack stack = generator.fuelSlot.get();
            // A fuel value of 1600 gives 400 ticks, 4000 EU; values below 4 give nothing.
            int ticks = Info.itemFuel.getFuelValue(stack, false) / 4;
            if (ticks <= 0) {
                return 0;
            }
            // The stored stack itself shrinks, so setChanged marks the block entity for saving.
            stack.shrink(1);
            generator.setChanged();
            generator.fuel = ticks;
            generator.itemFuelTime = ticks;
        }
        generator.fuel--;
        return 10;
    }

    /** 1 EU a tick while the daylight sky is above. */
    private static double shine(TileEntitySolarGenerator solar) {
        // Sky darkness under 4 counts as day; the block above must see the sky.
        solar.sunIsVisible = solar.level.getSkyDarken() < 4 && solar.level.canSeeSky(solar.worldPosition.above());
        return solar.sunIsVisible ? 1 : 0;
    }

    /** 0.01 EU a tick per water block around it (counted every 128 ticks), 1 EU a tick for 500 ticks per water bucket. */
    private static double flow(TileEntityWaterGenerator mill) {
        // Every 128 game ticks the 3x3x3 cube including the generator is recounted; 8 water blocks
        // give 0.08 EU a tick.
        if (mill.level.getGameTime() % 128 == 0) {
            mill.water = 0;
            for (BlockPos pos : BlockPos.betweenClosed(mill.worldPosition.offset(-1, -1, -1), mill.worldPosition.offset(1, 1, 1))) {
                if (mill.level.getFluidState(pos).getType().isSame(Fluids.WATER)) {
                    mill.water++;
                }
            }
        }
        // A new bucket is used only once the last one's 500 ticks are spent.
        if (mill.fuel <= 0 && mill.fuelSlot.get().is(Items.WATER_BUCKET)) {
            mill.fuelSlot.put(new ItemStack(Items.BUCKET));
            mill.fuel = 500;
        }
        double gain = mill.water / 100.0;
        if (mill.fuel > 0) {
            mill.fuel--;
            gain++;
        }
        return gain;
    }

    /** Wind at its height / 30, less the share of the 9x7x9 around it that blocks fill (counted every 128 ticks). */
    private static double blow(TileEntityWindGenerator mill) {
        if (mill.level.getGameTime() % 128 == 0) {
            // Starting at -1 leaves the generator's own block out of the 9*7*9 = 567 positions.
            int obstructed = -1;
            for (BlockPos pos : BlockPos.betweenClosed(mill.worldPosition.offset(-4, -2, -4), mill.worldPosition.offset(4, 4, 4))) {
                if (!mill.level.getBlockState(pos).isAir()) {
                    obstructed++;
                }
            }
            double wind = WindSim.get(mill.level).getWindAt(mill.worldPosition.getY());
            // Wind 30 with 56 other blocks around gives 30 * (1 - 56/567) / 30, about 0.90 EU a
            // tick, reused until the next count; the result is clamped at 0.
            mill.subproduction = Math.max(0, wind * (1 - obstructed / 567.0) / 30);
        }
        return mill.subproduction;
    }

    @Override
    public boolean emitsEnergyTo(BlockEntity receiver, Direction side) {
        return true;
    }

    @Override
    public double getOfferedEnergy() {
        // Never more than the tier-1 power or what is stored.
        return Math.min(storage, EnergyNet.getPowerFromTier(1));
    }

    @Override
    public void drawEnergy(double amount) {
        storage -= amount;
    }

    @Override
    public int getSourceTier() {
        return 1;
    }

    /**
     * maxStorage comes from the constructor and is not saved.
     */
    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        storage = tag.getDouble("storage");
        fuel = tag.getInt("fuel");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putDouble("storage", storage);
        tag.putInt("fuel", fuel);
    }
}
