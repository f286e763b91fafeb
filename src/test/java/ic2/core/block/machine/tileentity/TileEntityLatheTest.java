/*
 * Checks the lathe. It pulls kU from the kinetic source behind it, spends 1000 kU and 1 tool
 * durability per cut, narrows a blank's section, and produces dust. It refuses positions outside
 * the blank, sections already 1 wide and cuts with nowhere to put the output.
 */
package ic2.core.block.machine.tileentity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.kineticgenerator.TileEntityKineticGenerators;
import ic2.core.item.resources.ItemLatheDefault;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class TileEntityLatheTest extends ModTest {

    @Test
    void latheCutsABlankWithKineticEnergyFromTheSourceFacingIt() {
        BlockPos pos = spot();
        TileEntityLathe lathe = place(pos, Ic2Blocks.LATHE.get().defaultBlockState());
        TileEntityKineticGenerators.Electric source = place(pos.south(), Ic2Blocks.ELECTRIC_KINETIC_GENERATOR.get().defaultBlockState());
        // The electric kinetic generator south of the lathe holds 1500 kU, and one lathe tick
        // pulls all of it.
        source.ku = 1500;
        lathe.tick();
        assertEquals(1500, lathe.kUBuffer);
        lathe.toolSlot.put(new ItemStack(Ic2Items.LATHING_TOOL.get()));
        lathe.latheSlot.put(new ItemStack(Ic2Items.IRON_TURNING_BLANK.get()));
        assertTrue(lathe.process(2));
        var blank = (ItemLatheDefault) Ic2Items.IRON_TURNING_BLANK.get();
        // The cut narrows section 2 of the blank to 4.
        assertEquals(4, blank.getCurrentState(lathe.latheSlot.get())[2]);
        // One cut costs 1000 kU (1500 → 500), so the 500 left is too little for another.
        assertEquals(500, lathe.kUBuffer);
        assertTrue(lathe.outputSlot.get().is(Ic2Items.get("small_iron_dust")) && lathe.toolSlot.get().getDamageValue() == 1);
        assertFalse(lathe.process(2), "too little kU");
    }

    @Test
    void latheRefusesBadPositionsThinSectionsAndAFullOutputAndBreaksItsTool() {
        TileEntityLathe lathe = place(spot(), Ic2Blocks.LATHE.get().defaultBlockState());
        lathe.kUBuffer = 10_000;
        lathe.toolSlot.put(new ItemStack(Ic2Items.LATHING_TOOL.get()));
        lathe.latheSlot.put(new ItemStack(Ic2Items.IRON_TURNING_BLANK.get()));
        lathe.outputSlot.put(new ItemStack(Ic2Items.get("small_iron_dust"), 64));
        // assertFalse on this || chain passes only if all three calls return false, so each of
        // them runs. −1 and 5 are outside the blank's positions, and position 0 fails because the
        // output slot is full.
        assertFalse(lathe.process(-1) || lathe.process(5) || lathe.process(0));
        lathe.latheSlot.put(new ItemStack(Ic2Items.WOOD_TURNING_BLANK.get()));
        lathe.toolSlot.get().setDamageValue(48);
        // A wood blank cuts at position 0 despite the full output. The two cuts add two points of
        // wear to the tool's 48, and it breaks.
        assertTrue(lathe.process(0) && lathe.process(0));
        assertTrue(lathe.toolSlot.isEmpty());
        lathe.toolSlot.put(new ItemStack(Ic2Items.LATHING_TOOL.get()));
        // Section 0 is now 1 wide, so even with a new tool the cut is refused.
        assertFalse(lathe.process(0), "a section stays at least 1 wide");
        // Only the two wood cuts spent kU: 10,000 − 2 × 1000.
        assertEquals(8000, lathe.kUBuffer);
    }
}
