/*
 * Checks that the red painter recolours an insulated cable and white wool for one point of wear
 * per success, while stone, or wool that is already red, costs nothing.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.wiring.BlockCable;
import ic2.core.block.wiring.CableType;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ItemToolPainterTest extends ModTest {

    @Test
    void paintsCablesAndWoolForOneDurabilityEach() {
        BlockPos pos = spot();
        ServerPlayer player = player("painter").player;
        place(pos, Ic2Blocks.CABLES.get(CableType.insulated_copper).get().defaultBlockState());
        level.setBlock(pos.east(), Blocks.WHITE_WOOL.defaultBlockState(), 3);
        level.setBlock(pos.west(), Blocks.STONE.defaultBlockState(), 3);
        ItemStack painter = new ItemStack(Ic2Items.PAINTERS.get(DyeColor.RED).get());
        // Four clicks in order: the cable, the white wool, the stone, then the now-red wool again.
        for (BlockPos target : new BlockPos[] {pos, pos.east(), pos.west(), pos.east()}) {
            painter.getItem().onItemUseFirst(painter, Click.on(player, painter, target, Direction.UP));
        }
        // After red paint, the cable's COLOR property must read 1.
        assertEquals(1, level.getBlockState(pos).getValue(BlockCable.COLOR));
        assertTrue(level.getBlockState(pos.east()).is(Blocks.RED_WOOL));
        // Two points of wear: one for the cable and one for the first wool click, none for the
        // stone or the second wool click.
        assertEquals(2, painter.getDamageValue(), "stone and wool of the same colour take no paint");
    }
}
