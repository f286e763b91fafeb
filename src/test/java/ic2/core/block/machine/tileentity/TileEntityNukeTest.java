/*
 * Checks how the nuke turns its TNT stack in outsideSlot and its nuclear material in insideSlot
 * into explosive power and radiation range.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class TileEntityNukeTest extends ModTest {

    @Test
    void theLoadSetsPowerAndRadiationRange() {
        TileEntityNuke nuke = place(spot(), Ic2Blocks.NUKE.get().defaultBlockState());
        nuke.outsideSlot.put(new ItemStack(Ic2Blocks.INDUSTRIAL_TNT.get(), 8));
        // Eight industrial TNT give power 10. With nothing in insideSlot the radiation range is 0.
        assertEquals(10, nuke.getNukeExplosivePower());
        assertEquals(0, nuke.getRadiationRange());
        nuke.insideSlot.put(new ItemStack(Ic2Items.get("uranium_238"), 8));
        // Eight uranium_238 give a radiation range of 8.
        assertEquals(8, nuke.getRadiationRange());
        nuke.outsideSlot.get().setCount(31);
        nuke.insideSlot.put(new ItemStack(Ic2Items.get("uranium_235"), 4));
        assertEquals(5 * Math.cbrt(31), nuke.getNukeExplosivePower(), 1e-3, "no fission below 32 TNT");
        // Four uranium_235 with 31 TNT give a range of 62. The power counts only the cube-root TNT
        // term.
        assertEquals(62, nuke.getRadiationRange());
        nuke.outsideSlot.get().setCount(32);
        // At 32 TNT the fissile term 0.5 · 4^1.4 is added on top of 5 · cbrt(32).
        assertEquals(5 * Math.cbrt(32) + 0.5 * Math.pow(4, 1.4), nuke.getNukeExplosivePower(), 1e-3);
        nuke.outsideSlot.get().setCount(64);
        nuke.insideSlot.put(new ItemStack(Ic2Items.get("plutonium"), 64));
        // A full load of 64 TNT and 64 plutonium gives power 60 and range 256.
        assertEquals(60, nuke.getNukeExplosivePower());
        assertEquals(256, nuke.getRadiationRange());
    }
}
