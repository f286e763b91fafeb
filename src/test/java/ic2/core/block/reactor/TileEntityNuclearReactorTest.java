/*
 * Checks a nuclear reactor with one chamber. Parts are laid out through reactorSlot and the
 * reactor is run in cycles of 20 ticks. The tests cover energy output and heat with a fuel rod;
 * parts beyond the grid being thrown out; how reflectors, heat storage, vents, plating and a
 * nearly spent rod act in one cycle; power supplied through a chamber; a meltdown at maximum heat;
 * and item and fluid input through the chamber.
 */
package ic2.core.block.reactor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.item.reactor.ItemGradualInt;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class TileEntityNuclearReactorTest extends ModTest {

    /** A reactor with one chamber east and the given components at {x, y}, powered from below or not. */
    private static TileEntityNuclearReactor reactor(BlockPos pos, boolean powered, Object... parts) {
        level.setBlock(pos.below(), (powered ? Blocks.REDSTONE_BLOCK : Blocks.STONE).defaultBlockState(), 3);
        TileEntityNuclearReactor r = place(pos, Ic2Blocks.NUCLEAR_REACTOR.get().defaultBlockState());
        level.setBlock(pos.east(), Ic2Blocks.REACTOR_CHAMBER.get().defaultBlockState(), 3);
        for (int i = 0; i < parts.length; i += 3) {
            r.reactorSlot.put((int) parts[i], (int) parts[i + 1], (ItemStack) parts[i + 2]);
        }
        return r;
    }

    /**
     * Runs n reactor cycles of 20 ticks each.
     */
    private static void cycles(TileEntityNuclearReactor r, int n) {
        for (int i = 0; i < 20 * n; i++) {
            r.tick();
        }
    }

    /**
     * Reads the custom damage that the reactor's item uses as wear.
     */
    private static int wear(ItemStack stack) {
        return ((ItemGradualInt) stack.getItem()).getCustomDamage(stack);
    }

    @Test
    void poweredReactorRunsItsRodOffersEnergyAndThrowsOutWhatLiesBeyondItsSize() {
        BlockPos pos = spot();
        // The heat storage at (8, 5) lies outside the grid of a reactor with one chamber, whose
        // size is 4.
        TileEntityNuclearReactor r = reactor(pos, true, 0, 0, new ItemStack(Ic2Items.URANIUM_FUEL_ROD.get()), 8, 5, new ItemStack(Ic2Items.HEAT_STORAGE.get()));
        cycles(r, 3);
        assertEquals(4, r.getReactorSize());
        // After three cycles the rod offers 5.0 energy, has put out 12 heat and has worn by 3, one
        // per cycle.
        assertEquals(5.0, r.getOfferedEnergy());
        assertEquals(12, r.heat);
        assertEquals(3, wear(r.reactorSlot.get(0, 0)));
        assertTrue(r.reactorSlot.get(8, 5).isEmpty());
        // The out-of-grid heat storage is thrown out as an item entity next to the reactor.
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1), e -> e.getItem().is(Ic2Items.HEAT_STORAGE.get())).size());

        TileEntityNuclearReactor off = reactor(pos.south(3), false, 0, 0, new ItemStack(Ic2Items.URANIUM_FUEL_ROD.get()),
                1, 0, new ItemStack(Ic2Items.PLATING.get()), 2, 0, new ItemStack(Ic2Items.REACTOR_HEAT_VENT.get()));
        // 10500 is below the 11000 maximum that the plating gives, so no meltdown while unpowered;
        // the vent still lowers the heat.
        off.heat = 10500;
        cycles(off, 1);
        assertTrue(off.heat < 10500 && off.maxHeat == 11000, "switched off, the plating holds and the vent cools");
    }

    @Test
    void aChamberPowersItsReactorOnlyWhileItStandsAndHasASignal() {
        BlockPos pos = spot();
        TileEntityNuclearReactor r = reactor(pos, false, 0, 0, new ItemStack(Ic2Items.URANIUM_FUEL_ROD.get()));
        // The redstone block two east touches only the chamber, so the reactor gets power through
        // the chamber alone.
        level.setBlock(pos.east(2), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        TileEntityReactorChamber chamber = (TileEntityReactorChamber) level.getBlockEntity(pos.east());
        // The chamber is ticked before the reactor cycle.
        for (int i = 0; i < 20; i++) {
            chamber.tick();
        }
        cycles(r, 1);
        level.setBlock(pos.east(), Blocks.AIR.defaultBlockState(), 3);
        cycles(r, 1);
        // Only the cycle while the chamber stood ran the rod, so the wear is 1.
        assertEquals(1, wear(r.reactorSlot.get(0, 0)));
    }

    @Test
    void componentsReflectStoreVentAndPlateAndSpentRodsDeplete() {
        ItemStack rod = new ItemStack(Ic2Items.URANIUM_FUEL_ROD.get());
        ItemStack spent = new ItemStack(Ic2Items.URANIUM_FUEL_ROD.get());
        ((ItemGradualInt) spent.getItem()).setCustomDamage(spent, 19999);
        TileEntityNuclearReactor r = reactor(spot(), true, 0, 0, rod, 1, 0, new ItemStack(Ic2Items.NEUTRON_REFLECTOR.get()),
                0, 1, new ItemStack(Ic2Items.HEAT_STORAGE.get()), 2, 0, new ItemStack(Ic2Items.REACTOR_HEAT_VENT.get()),
                2, 5, new ItemStack(Ic2Items.PLATING.get()), 2, 3, spent);
        r.heat = 100;
        cycles(r, 1);
        // One cycle with this layout: output 2.0, heat storage wear 12, reflector wear 1, heat
        // down from 100 to 99, emitHeat 5 and maxHeat 11000.
        assertEquals(2.0F, r.output);
        assertEquals(12, wear(r.reactorSlot.get(0, 1)));
        assertEquals(1, wear(r.reactorSlot.get(1, 0)));
        assertEquals(99, r.heat);
        assertEquals(5, r.emitHeat);
        assertEquals(11000, r.maxHeat);
        assertTrue(r.reactorSlot.get(2, 3).is(Ic2Items.get("depleted_uranium_fuel_rod")));
    }

    @Test
    void reactorAtMaxHeatMeltsDownEvenUnpowered() {
        BlockPos pos = spot();
        // A 7 × 7 × 7 stone cube, with the reactor and chamber placed inside it afterwards.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-3, -3, -3), pos.offset(3, 3, 3))) {
            level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
        }
        TileEntityNuclearReactor r = reactor(pos, false, 0, 0, new ItemStack(Ic2Items.URANIUM_FUEL_ROD.get()));
        // 10000 heat is enough for a meltdown within one cycle, even without power.
        r.heat = 10000;
        cycles(r, 1);
        assertFalse(level.getBlockState(pos).is(Ic2Blocks.NUCLEAR_REACTOR.get()));
        int air = 0;
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-3, -3, -3), pos.offset(3, 3, 3))) {
            air += level.getBlockState(p).isAir() ? 1 : 0;
        }
        assertTrue(air > 20, "the blast clears the reactor's surroundings: " + air);
        Item rodItem = Ic2Items.URANIUM_FUEL_ROD.get();
        // No fuel rod survives as an item within three blocks.
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(3), e -> e.getItem().is(rodItem)).isEmpty());
    }

    @Test
    void aPipeOnAChamberFillsTheReactorsSlots() {
        // A reactor with no parts; only the chamber's capabilities are used.
        TileEntityNuclearReactor r = reactor(spot(), false);
        var pipe = level.getCapability(Capabilities.ItemHandler.BLOCK, r.getBlockPos().east(), Direction.UP);
        // Inserting for real through the chamber's item handler returns an empty remainder, and
        // the rod appears at slot (0, 0).
        assertTrue(pipe.insertItem(0, new ItemStack(Ic2Items.URANIUM_FUEL_ROD.get()), false).isEmpty());
        assertTrue(r.reactorSlot.get(0, 0).is(Ic2Items.URANIUM_FUEL_ROD.get()));
        assertEquals(0, r.fill(new FluidStack(Fluids.WATER, 1000), FluidAction.EXECUTE), "coolant only");
        assertEquals(1000, r.fill(new FluidStack(Ic2Fluids.COOLANT.get(), 1000), FluidAction.EXECUTE));
    }
}
