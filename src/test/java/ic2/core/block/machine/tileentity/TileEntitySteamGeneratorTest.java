/*
 * Checks a steam generator by ticking it by hand next to liquid heat exchangers and a condenser,
 * and reading its heat, tanks and calcification after each step. The first test warms the boiler
 * to its boiling point, boils one unit of water into the condenser, and then raises the pressure
 * and adds a second heat source to get superheated steam that stays in the boiler's own tank. The
 * second test leaves steam with nowhere to go and catches the explosion event on the NeoForge bus,
 * cancelling it so that the world is not changed.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.api.event.ExplosionEvent;
import ic2.core.fluid.Ic2Fluids;
import ic2.core.ref.Ic2Blocks;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.Test;

class TileEntitySteamGeneratorTest extends ModTest {

    /**
     * Returns the block entity that place creates for a default steam generator at pos; other test
     * classes can reuse it.
     */
    static TileEntitySteamGenerator boiler(BlockPos pos) {
        return place(pos, Ic2Blocks.STEAM_GENERATOR.get().defaultBlockState());
    }

    @Test
    void heatsUpThenBoilsWaterIntoSteamForTheCondenserNextToIt() {
        BlockPos pos = spot();
        TileEntitySteamGenerator boiler = boiler(pos);
        // The heat exchanger sits one block south, facing north toward the boiler, and serves as
        // its heat source.
        var heat = TileEntityLiquidHeatExchangerTest.exchanger(pos.south(), Direction.NORTH);
        TileEntityCondenser condenser = place(pos.east(), Ic2Blocks.CONDENSER.get().defaultBlockState());
        // Puts 100 units into the boiler through its top face; the water tank reads them back as
        // 100 below.
        TileEntityFluidDistributorTest.fill(pos, Direction.UP, 100);
        boiler.event(1);
        // Two short of 100, so one heat tick brings the boiler to 100 without boiling anything,
        // and the water tank stays at 100.
        boiler.systemheat = 98;
        heat.tick();
        boiler.tick();
        assertEquals(100, boiler.systemheat);
        assertEquals(100, boiler.waterTank.getFluidAmount());
        // At 100 heat the next tick boils one unit of water: the tank drops to 99, calcification
        // rises by 1, and the condenser receives 100 units of steam.
        heat.tick();
        boiler.tick();
        assertEquals(99, boiler.waterTank.getFluidAmount());
        assertEquals(1, boiler.calcification);
        assertEquals(100, condenser.inputTank.getFluidAmount());

        // high pressure and two sources: superheated steam, which then waits in the tank
        var heat2 = TileEntityLiquidHeatExchangerTest.exchanger(pos.above(), Direction.DOWN);
        // High pressure and a high starting heat, with both exchangers ticked, give heatinput 200
        // and 200 units of superheated steam in the boiler's steam tank.
        boiler.inputmb = 1000;
        boiler.pressurevalve = 220;
        boiler.systemheat = 374;
        heat.tick();
        heat2.tick();
        assertTrue(boiler.produce());
        assertEquals(200, boiler.heatinput);
        assertTrue(boiler.steamTank.getFluid().is(Ic2Fluids.SUPERHEATED_STEAM.get()));
        assertEquals(200, boiler.steamTank.getFluidAmount());
        heat.tick();
        // produce returns false while the steam tank still holds fluid.
        assertFalse(boiler.produce(), "steam still waiting");
        // A very high calcification with an emptied steam tank still makes produce return false;
        // the water ends at 97, two units below the 99 left by the first test step.
        boiler.calcification = 100_000;
        boiler.steamTank.setFluid(FluidStack.EMPTY);
        heat.tick();
        assertFalse(boiler.produce(), "calcified");
        assertEquals(97, boiler.waterTank.getFluidAmount());
    }

    @Test
    void steamWithNoOutletSetsOffASmallExplosion() {
        BlockPos pos = spot();
        TileEntitySteamGenerator boiler = boiler(pos);
        boiler.steamTank.fill(new FluidStack(Ic2Fluids.STEAM.get(), 100), FluidAction.EXECUTE);
        // A one-element array lets the lambda store the event it sees, because locals captured by
        // a lambda must be effectively final.
        ExplosionEvent[] seen = new ExplosionEvent[1];
        // The assignment stores e and the comparison is true for any event, so each explosion is
        // recorded and cancelled in the same step.
        Consumer<ExplosionEvent> cancel = e -> e.setCanceled((seen[0] = e) != null);
        NeoForge.EVENT_BUS.addListener(cancel);
        // Ticks for at most 200 rounds and stops at the first explosion event.
        for (int i = 0; i < 200 && seen[0] == null; i++) boiler.tick();
        // Removes the listener again so that explosions in other tests are not caught.
        NeoForge.EVENT_BUS.unregister(cancel);
        // The blast is weaker than 10 and centred on the block's x coordinate.
        assertTrue(seen[0].power < 10);
        assertEquals(pos.getX() + 0.5, seen[0].x);
        // The steam tank still holds its 100 units after the cancelled blast.
        assertEquals(100, boiler.steamTank.getFluidAmount());
    }
}
