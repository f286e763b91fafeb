/*
 * Checks that a terraformer holding a cultivation blueprint turns the dirt around it into grass
 * and spends energy on each change. The test lays a 17 × 17 floor of dirt, runs 100 ticks with the
 * energy refilled before each one, and counts both the 4000 EU payments and the grass blocks.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.item.tfbp.ItemTFBP;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TileEntityTerraTest extends ModTest {

    @Test
    void terraformerWithCultivationBlueprintTurnsDirtAroundItToGrassForItsEu() {
        BlockPos pos = spot();
        // A 17 × 17 layer of dirt one block below the terraformer, reaching eight blocks out on
        // each side.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-8, -1, -8), pos.offset(8, -1, 8))) {
            level.setBlock(p, Blocks.DIRT.defaultBlockState(), 3);
        }
        TileEntityTerra terra = place(pos, Ic2Blocks.TERRAFORMER.get().defaultBlockState());
        terra.tfbpSlot.put(new ItemStack(Ic2Items.TFBPS.get(ItemTFBP.Kind.CULTIVATION).get()));
        int changes = 0;
        for (int i = 0; i < 100; i++) {
            // The energy is refilled before each tick, so the amount spent on that tick can be
            // read from the difference.
            terra.energy = 100000;
            terra.tick();
            // The cast applies to the difference and then integer division counts whole 4000 EU
            // payments: 8000 spent counts as 2, and anything under 4000 counts as 0.
            changes += (int) (100000 - terra.energy) / 4000;
        }
        int grass = 0;
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-8, -1, -8), pos.offset(8, -1, 8))) {
            grass += level.getBlockState(p).is(Blocks.GRASS_BLOCK) ? 1 : 0;
        }
        assertTrue(grass > 10, "grass " + grass);
        // Each grass block found must be matched by at least one paid change.
        assertTrue(changes >= grass, changes + " paid changes");
    }
}
