/*
 * Checks that one use of the ore scanner reports, in a packet sent to the player, how many of each
 * ore lie under it, and that the use charges 50 EU.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ItemScannerTest extends ModTest {

    @Test
    void countsTheOresBelowWithinItsRadiusForItsEnergy() {
        BlockPos pos = spot();
        Connected connected = player("prospector");
        // The player stands at the centre of pos, so the ore offsets below are measured from that
        // column.
        connected.player.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // Four iron ores are placed but only two are counted, so some of these placements fall
        // outside the scanned volume; the uranium 30 blocks down is still found.
        level.setBlock(pos.offset(6, -10, -6), Blocks.IRON_ORE.defaultBlockState(), 3);
        level.setBlock(pos.offset(-2, -3, 1), Blocks.IRON_ORE.defaultBlockState(), 3);
        level.setBlock(pos.offset(0, -30, 0), Ic2Blocks.URANIUM_ORE.get().defaultBlockState(), 3);
        level.setBlock(pos.offset(7, -3, 0), Blocks.IRON_ORE.defaultBlockState(), 3);
        level.setBlock(pos.above(), Blocks.IRON_ORE.defaultBlockState(), 3);
        ItemStack scanner = Ic2Items.OD_SCANNER.get().charged();
        connected.player.setItemInHand(InteractionHand.MAIN_HAND, scanner);
        scanner.use(level, connected.player, InteractionHand.MAIN_HAND);
        // The result comes from the last packet sent to the connected player, not from a return
        // value.
        ItemScanner.ScanResult result = (ItemScanner.ScanResult) connected.sent.getLast();
        // The lists are compared in order, so iron must come before uranium, and each count lines
        // up by index with its stack.
        assertEquals(List.of(Blocks.IRON_ORE.asItem(), Ic2Blocks.URANIUM_ORE.get().asItem()), result.stacks().stream().map(ItemStack::getItem).toList());
        assertEquals(List.of(2, 1), result.counts());
        // 100,000 to 99,950: one scan costs 50.
        assertEquals(100_000 - 50, ElectricItem.manager.getCharge(scanner));
    }
}
