/*
 * Has one player use a two-item resin stack twice: first on the top of the block under a spot,
 * then on an upward-facing piston beside it. It checks that a resin sheet appears in the spot, the
 * piston becomes sticky and the stack is used up.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ResinUseTest extends ModTest {

    @Test
    void laysASheetAndMakesAPistonSticky() {
        BlockPos pos = spot();
        // Flag 3 both notifies neighbours and sends the change to clients, as level.setBlock
        // defines it.
        level.setBlock(pos.east(), Blocks.PISTON.defaultBlockState().setValue(PistonBaseBlock.FACING, Direction.UP), 3);
        ServerPlayer player = player("gluer").player;
        ItemStack resin = new ItemStack(Ic2Items.get("resin"), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, resin);
        // Clicking the UP face of pos.below() puts the sheet into pos itself; two clicks must
        // empty the two-item stack, as asserted below.
        for (BlockPos clicked : new BlockPos[] {pos.below(), pos.east()}) {
            player.gameMode.useItemOn(player, level, resin, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(clicked), Direction.UP, clicked, false));
        }
        assertTrue(level.getBlockState(pos).is(Ic2Blocks.RESIN_SHEET.get()));
        assertTrue(level.getBlockState(pos.east()).is(Blocks.STICKY_PISTON));
        assertTrue(resin.isEmpty());
    }
}
