/*
 * Checks the electric and solid heat generators. The electric one takes EU from an MFE below it
 * through the energy net and gives heat only on its front. The solid one burns furnace fuel.
 */
package ic2.core.block.heatgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.api.energy.EnergyNet;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.wiring.TileEntityElectricBlock;
import ic2.core.energy.EnergyNetGlobal;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.junit.jupiter.api.Test;

class TileEntityHeatGeneratorsTest extends ModTest {

    @Test
    void theElectricHeatGeneratorTurnsEuFromTheNetIntoTenHuPerCoilOnItsFront() {
        BlockPos pos = spot();
        // The MFE faces up, so it feeds the heater placed above it.
        TileEntityElectricBlock mfe = place(pos.below(), Ic2Blocks.MFE.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.UP));
        mfe.energy = 1000;
        TileEntityHeatGenerators.Electric heater = place(pos, Ic2Blocks.ELECTRIC_HEAT_GENERATOR.get().defaultBlockState());
        for (int i = 0; i < 3; i++) {
            heater.CoilSlot.put(i, new ItemStack(Ic2Items.get("coil")));
        }
        // Both blocks are loaded before the energy net's level tick runs, and the heater ticks
        // after that tick. This way the EU the net delivered is already in the heater when it
        // converts.
        mfe.onLoaded();
        heater.onLoaded();
        ((EnergyNetGlobal) EnergyNet.instance).onLevelTick(new LevelTickEvent.Post(() -> true, level));
        heater.tick();
        // The heat comes out only on the front face: south gives 0, and north gives 3 coils × 10 =
        // 30 HU.
        assertEquals(0, heater.requestHeat(Direction.SOUTH, 100));
        assertEquals(30, heater.requestHeat(Direction.NORTH, 100));
        assertEquals(482, heater.energy);
    }

    @Test
    void theSolidHeatGeneratorBurnsFurnaceFuelIntoTwentyHuATick() {
        TileEntityHeatGenerators.Solid heater = place(spot(), Ic2Blocks.SOLID_HEAT_GENERATOR.get().defaultBlockState());
        heater.fuelSlot.put(new ItemStack(Items.COAL));
        heater.tick();
        // One coal gives 20 HU on the first tick. The 399 left is the coal's fuel less that one
        // tick.
        assertEquals(20, heater.requestHeat(Direction.NORTH, 100));
        assertEquals(399, heater.fuel);
    }
}
