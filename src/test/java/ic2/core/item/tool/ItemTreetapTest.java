/*
 * Covers the treetap on a rubber log and on a barrel. On the log, resin comes only from a wet
 * hole, clicked on the face it opens on. Tapping drops resin, wears the tap and dries the hole,
 * which then has a block tick scheduled. On a barrel, the tap fits only on a horizontal side and
 * is taken from the stack.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.misc.BlockBarrel;
import ic2.core.block.misc.TileEntityBarrel;
import ic2.core.block.rubber.BlockRubWood;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ItemTreetapTest extends ModTest {

    @Test
    void tapsResinFromAWetHoleWhichDriesAndTicks() {
        BlockPos pos = spot();
        // The hole faces south, so north is the wrong side and south the right one.
        level.setBlock(pos, Ic2Blocks.RUBBER_WOOD.get().defaultBlockState()
                .setValue(BlockRubWood.HOLE, BlockRubWood.Hole.wet).setValue(BlockRubWood.FACING, Direction.SOUTH), 3);
        // attemptExtract gets a null player and a fresh drop list here; on the wrong side it
        // returns false.
        assertFalse(ItemTreetap.attemptExtract(null, level, pos, Direction.NORTH, new ArrayList<>()), "no hole on that side");
        ItemStack tap = new ItemStack(Ic2Items.TREETAP.get());
        tap.getItem().useOn(Click.on(player("tapper").player, tap, pos, Direction.SOUTH));
        // The resin is searched for within a two-block margin, since the drop may land off the
        // log.
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).getFirst().getItem().is(Ic2Items.get("resin")));
        assertEquals(1, tap.getDamageValue());
        assertEquals(BlockRubWood.Hole.dry, level.getBlockState(pos).getValue(BlockRubWood.HOLE));
        // The scheduled tick is checked for the rubber wood block at that spot.
        assertTrue(level.hasScheduledTick(pos, Ic2Blocks.RUBBER_WOOD.get()), "the dry hole ticks until it refills");
        // A second try on the right side also fails, because the hole is now dry.
        assertFalse(ItemTreetap.attemptExtract(null, level, pos, Direction.SOUTH, new ArrayList<>()), "dry");
    }

    @Test
    void fitsOnAHorizontalSideOfABarrel() {
        BlockPos pos = spot();
        TileEntityBarrel barrel = place(pos, Ic2Blocks.BARREL.get().defaultBlockState());
        ServerPlayer player = player("brewer").player;
        ItemStack tap = new ItemStack(Ic2Items.TREETAP.get(), 2);
        // A click on the top leaves the barrel without a tap side, shown as 0.
        tap.getItem().useOn(Click.on(player, tap, pos, Direction.UP));
        assertEquals(0, barrel.treetapSide);
        tap.getItem().useOn(Click.on(player, tap, pos, Direction.WEST));
        assertEquals(BlockBarrel.Tap.WEST, level.getBlockState(pos).getValue(BlockBarrel.TAP));
        // 2 to 1: only the fitted tap is used up, and the failed top click took none.
        assertEquals(1, tap.getCount());
    }
}
