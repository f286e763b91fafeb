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
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ItemTreetapTest extends ModTest {

    private static void use(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.getItem().useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false)));
    }

    @Test
    void tapsResinFromAWetHoleWhichThenRefills() {
        BlockPos pos = spot();
        level.setBlock(pos, Ic2Blocks.RUBBER_WOOD.get().defaultBlockState()
                .setValue(BlockRubWood.HOLE, BlockRubWood.Hole.wet).setValue(BlockRubWood.FACING, Direction.SOUTH), 3);
        List<ItemStack> drops = new ArrayList<>();
        assertFalse(ItemTreetap.attemptExtract(null, level, pos, Direction.NORTH, drops), "no hole on that side");
        assertTrue(ItemTreetap.attemptExtract(null, level, pos, Direction.SOUTH, drops));
        assertTrue(drops.getFirst().is(Ic2Items.get("resin")) && drops.getFirst().getCount() >= 1);
        assertEquals(BlockRubWood.Hole.dry, level.getBlockState(pos).getValue(BlockRubWood.HOLE));
        assertFalse(ItemTreetap.attemptExtract(null, level, pos, Direction.SOUTH, drops), "dry");
        assertTrue(level.hasScheduledTick(pos, Ic2Blocks.RUBBER_WOOD.get()), "the dry hole ticks until it refills");
        level.setBlock(pos, level.getBlockState(pos).setValue(BlockRubWood.HOLE, BlockRubWood.Hole.wet), 3);

        ItemStack tap = new ItemStack(Ic2Items.TREETAP.get());
        use(player("tapper").player, tap, pos, Direction.SOUTH);
        assertEquals(1, tap.getDamageValue());
    }

    @Test
    void fitsOnAHorizontalSideOfABarrel() {
        BlockPos pos = spot();
        TileEntityBarrel barrel = place(pos, Ic2Blocks.BARREL.get().defaultBlockState());
        ServerPlayer player = player("brewer").player;
        ItemStack tap = new ItemStack(Ic2Items.TREETAP.get(), 2);
        use(player, tap, pos, Direction.UP);
        assertEquals(0, barrel.treetapSide);
        use(player, tap, pos, Direction.WEST);
        assertEquals(Direction.WEST.get3DDataValue(), barrel.treetapSide);
        assertEquals(BlockBarrel.Tap.WEST, level.getBlockState(pos).getValue(BlockBarrel.TAP));
        assertEquals(1, tap.getCount());
    }
}
