/*
 * Checks how scrap in the mass fabricator's amplifier slot multiplies injected energy and is used
 * up EU for EU. When the scrap buffer runs low, the next scrap item is drawn.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class TileEntityMatterTest extends ModTest {

    @Test
    void scrapAmplifiesTheEnergyThatBecomesUuMatter() {
        BlockPos pos = spot();
        TileEntityMatter fab = place(pos, Ic2Blocks.MASS_FABRICATOR.get().defaultBlockState());
        fab.amplifierSlot.put(new ItemStack(Ic2Items.get("scrap"), 2));
        // One tick takes a single scrap item from the stack of two and adds 5000 to the scrap
        // buffer.
        fab.tick();
        assertEquals(5000, fab.scrap);
        assertEquals(1, fab.amplifierSlot.get().getCount());
        fab.injectEnergy(Direction.UP, 1000, 512);
        assertEquals(6000, fab.energy, "each amplified EU counts six times");
        // The scrap buffer falls by the 1000 EU that was amplified, from 5000 to 4000.
        assertEquals(4000, fab.scrap);
        // Topping up to getDemandedEnergy and ticking yields one unit in the tank. The second
        // scrap item is then drawn, bringing the buffer back to 5000 and emptying the slot.
        fab.injectEnergy(Direction.UP, fab.getDemandedEnergy(), 512);
        fab.tick();
        assertEquals(1, fab.getTankAmount());
        assertTrue(fab.amplifierSlot.isEmpty());
        assertEquals(5000, fab.scrap);
    }
}
