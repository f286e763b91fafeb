package ic2.core.block.wiring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.energy.EnergyNet;
import ic2.core.block.TileEntityBlock;
import ic2.core.energy.EnergyNetGlobal;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.junit.jupiter.api.Test;

class TileEntityLuminatorTest extends ModTest {

    @Test
    void aLampOnACableFedByABatBoxLightsUp() {
        BlockPos pos = spot();
        place(pos.south(), Ic2Blocks.CABLES.get(CableType.glass_fibre).get().defaultBlockState());
        TileEntityLuminator lamp = place(pos, Ic2Blocks.LUMINATOR.get().defaultBlockState());
        TileEntityElectricBlock box = place(pos.south(2), Ic2Blocks.BATBOX.get().defaultBlockState());
        box.energy = 1000;
        for (int i = 0; i < 3; i++) {
            ((TileEntityBlock) level.getBlockEntity(pos.south(i))).onLoaded();
        }
        ((EnergyNetGlobal) EnergyNet.instance).onLevelTick(new LevelTickEvent.Post(() -> true, level));
        lamp.tick();
        assertTrue(lamp.getActive());
        assertEquals(15, level.getBlockState(pos).getLightEmission(level, pos));
        assertEquals(1, lamp.energy);
        assertEquals(1000 - 2.025, box.energy, 1e-9);
    }

    @Test
    void itPaysOneEuEveryFourTicksAndRedstoneSwitchesItOffUnlessTheWrenchFlippedIt() {
        BlockPos pos = spot();
        level.setBlock(pos.south(), Blocks.STONE.defaultBlockState(), 3);
        TileEntityLuminator lamp = place(pos, Ic2Blocks.LUMINATOR.get().defaultBlockState());
        lamp.energy = 2;
        for (int i = 0; i < 4; i++) {
            lamp.tick();
            assertEquals(1, lamp.energy);
            assertTrue(lamp.getActive());
        }
        lamp.tick();
        assertEquals(0, lamp.energy);
        assertFalse(lamp.getActive());

        lamp.energy = 2;
        level.setBlock(pos.west(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        lamp.ticker = 0;
        lamp.tick();
        assertEquals(2, lamp.energy);
        assertFalse(lamp.getActive());
        lamp.setFacing(Direction.UP);
        lamp.ticker = 0;
        lamp.tick();
        assertEquals(1, lamp.energy);
        assertTrue(lamp.getActive());
        assertEquals(Direction.NORTH, lamp.getFacing());
    }
}
