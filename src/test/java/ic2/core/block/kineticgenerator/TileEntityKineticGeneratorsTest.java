/*
 * Checks the wind and electric kinetic generators. The wind one yields kU on its back face and
 * wears its rotor once every 20 ticks. The electric one spends EU on its motors to keep a 1000 kU
 * buffer filled.
 */
package ic2.core.block.kineticgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.core.WindSim;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class TileEntityKineticGeneratorsTest extends ModTest {

    @Test
    void aWindRotorGivesKuOnTheBackFaceAndWearsOncePerSecond() {
        // The block is raised 116 blocks, where the wind from WindSim is read at its height.
        BlockPos pos = spot().above(116);
        TileEntityKineticGenerators.Wind generator = place(pos, Ic2Blocks.WIND_KINETIC_GENERATOR.get().defaultBlockState());
        generator.rotorSlot.put(new ItemStack(Ic2Items.IRON_ROTOR.get()));
        // Sets the game time to the next multiple of 20 (for example, 37 becomes 40), so that the
        // first tick lands on the once-a-second wear.
        level.getLevelData().setGameTime((level.getGameTime() / 20 + 1) * 20);
        generator.tick();
        // The expected kU is the wind at that height × 0.5 × 10, truncated to an int.
        int ku = (int) (WindSim.get(level).getWindAt(pos.getY()) * 0.5 * 10);
        assertEquals(1, generator.rotorSlot.get().getDamageValue());
        assertEquals(0, generator.requestkineticenergy(Direction.NORTH, 1000));
        assertEquals(ku, generator.requestkineticenergy(Direction.SOUTH, 1000));
    }

    @Test
    void tenElectricMotorsKeepAThousandKuReadyAtFourKuPerEu() {
        TileEntityKineticGenerators.Electric generator = place(spot(), Ic2Blocks.ELECTRIC_KINETIC_GENERATOR.get().defaultBlockState());
        generator.energy = 1000;
        for (int i = 0; i < 10; i++) {
            generator.slotMotor.put(i, new ItemStack(Ic2Items.get("electric_motor")));
        }
        // Two ticks fill the 1000 kU buffer and spend 250 EU, which is 4 kU per EU.
        generator.tick();
        generator.tick();
        assertEquals(750, generator.energy);
        assertEquals(600, generator.requestkineticenergy(Direction.NORTH, 600));
        // Refilling the 600 kU that were drawn costs 600 / 4 = 150 EU, which leaves 750 − 150 =
        // 600.
        generator.tick();
        assertEquals(1000, generator.ku);
        assertEquals(600, generator.energy);
    }
}
