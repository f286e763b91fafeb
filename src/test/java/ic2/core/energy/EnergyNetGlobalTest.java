/*
 * Checks the global energy net through real tiles. Tiles join only when onLoaded is called and
 * leave when their block is removed. The line helper builds a generator holding 100 EU, a row of
 * cables and a BatBox, loads them in order and returns the box. netTick runs one net pass, after
 * which the tests read the box's energy or a cable's redstone output. The cases cover cable loss,
 * colour separation, detector cables and splitter cables cut by redstone.
 */
package ic2.core.energy;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.api.energy.EnergyNet;
import ic2.core.block.TileEntityBlock;
import ic2.core.block.generator.tileentity.TileEntityGenerator;
import ic2.core.block.wiring.BlockCable;
import ic2.core.block.wiring.CableType;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.junit.jupiter.api.Test;

class EnergyNetGlobalTest extends ModTest {

    @Test
    void energyTilesJoinTheNetWhenLoadedAndLeaveWhenRemoved() {
        BlockPos pos = spot();
        TileEntityGenerator generator = place(pos, Ic2Blocks.GENERATOR.get().defaultBlockState());
        assertNull(EnergyNet.instance.getTileEntity(level, pos));
        generator.onLoaded();
        assertSame(generator, EnergyNet.instance.getTileEntity(level, pos));
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        assertNull(EnergyNet.instance.getTileEntity(level, pos));
    }

    /**
     * Runs one end-of-tick pass of the net for the test level by calling its handler directly with
     * a Post event.
     */
    static void netTick() {
        ((EnergyNetGlobal) EnergyNet.instance).onLevelTick(new LevelTickEvent.Post(() -> true, level));
    }

    /**
     * Default state of the cable block registered for the given type.
     */
    private static BlockState cable(CableType type) {
        return Ic2Blocks.CABLES.get(type).get().defaultBlockState();
    }

    /** Loaded in a row eastward: a generator holding 100 EU, the cables, a BatBox. */
    private static TileEntityElectricBlock line(BlockPos pos, BlockState... cables) {
        // The generator's storage is set to 100 so each test starts with a known amount to send.
        place(pos, Ic2Blocks.GENERATOR.get().defaultBlockState());
        ((TileEntityGenerator) level.getBlockEntity(pos)).storage = 100;
        for (int i = 0; i < cables.length; i++) {
            place(pos.east(i + 1), cables[i]);
        }
        place(pos.east(cables.length + 1), Ic2Blocks.BATBOX.get().defaultBlockState());
        // Loading starts only after every block is placed, going east from the generator to the
        // box, so each tile joins with its neighbours already present.
        for (int i = 0; i <= cables.length + 1; i++) {
            ((TileEntityBlock) level.getBlockEntity(pos.east(i))).onLoaded();
        }
        return (TileEntityElectricBlock) level.getBlockEntity(pos.east(cables.length + 1));
    }

    @Test
    void aSourceFeedsASinkThroughCablesWhichLoseEuAndNothingIsCreated() {
        BlockPos pos = spot();
        TileEntityElectricBlock box = line(pos, cable(CableType.copper), cable(CableType.copper), cable(CableType.copper));
        netTick();
        // One pass must move a 32 EU packet, losing 0.2 in each of three copper cables (32 − 0.6 =
        // 31.4 in the box), while the generator drops from 100 to 68; the loss comes out of the 32
        // sent, so no energy is created.
        assertEquals(32 - 3 * 0.2, box.energy, 1e-9);
        assertEquals(68, ((TileEntityGenerator) level.getBlockEntity(pos)).storage, 1e-9);
    }

    @Test
    void cablesOfDifferentColoursDoNotLink() {
        BlockState insulated = cable(CableType.insulated_copper);
        // Two insulated cables coloured 2 and 5 side by side; the box must get nothing.
        TileEntityElectricBlock box = line(spot(), insulated.setValue(BlockCable.COLOR, 2), insulated.setValue(BlockCable.COLOR, 5));
        netTick();
        assertEquals(0, box.energy);
    }

    @Test
    void aDetectorCableGivesRedstoneWhileEuPassesThroughIt() {
        BlockPos pos = spot();
        line(pos, cable(CableType.detector));
        TileEntityBlock detector = (TileEntityBlock) level.getBlockEntity(pos.east());
        netTick();
        // The detector is ticked after the net pass, and its signal read on the west face is
        // expected to be 15.
        detector.tick();
        assertEquals(15, level.getSignal(pos.east(), Direction.WEST));
        ((TileEntityGenerator) level.getBlockEntity(pos)).storage = 0;
        netTick();
        detector.tick();
        assertEquals(0, level.getSignal(pos.east(), Direction.WEST));
    }

    @Test
    void aPoweredSplitterCableCutsTheNet() {
        BlockPos pos = spot();
        // Redstone block above the splitter cable, placed before the line is built.
        level.setBlock(pos.east().above(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        TileEntityElectricBlock box = line(pos, cable(CableType.splitter));
        TileEntityBlock splitter = (TileEntityBlock) level.getBlockEntity(pos.east());
        // The splitter ticks before the net pass so it reads the redstone first; the box must get
        // nothing.
        splitter.tick();
        netTick();
        assertEquals(0, box.energy);
        // Without redstone the next pass must deliver 31.5, that is 32 less 0.5 for the one
        // splitter cable.
        level.removeBlock(pos.east().above(), false);
        splitter.tick();
        netTick();
        assertEquals(31.5, box.energy, 1e-9);
    }
}
