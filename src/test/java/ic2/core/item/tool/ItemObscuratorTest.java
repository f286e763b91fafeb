/*
 * Walks the obscurator through its two uses. While sneaking it scans a block face into the stack,
 * and without sneaking it paints that look onto the clicked side of a construction-foam wall. The
 * charge is checked after each step, which pins the cost of a scan, of a paint and of repeating a
 * paint. A save-and-load of the wall then confirms the look survives NBT.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.block.misc.BlockFoamWall;
import ic2.core.block.misc.TileEntityWall;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ItemObscuratorTest extends ModTest {

    /**
     * Puts the stack in the main hand before calling onItemUseFirst with a hit at the block's
     * centre on the given face, so the same stack is both in the context and in the hand.
     */
    private static void use(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.getItem().onItemUseFirst(stack, new UseOnContext(level, player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false)));
    }

    @Test
    void scansASolidBlockAndGivesAFoamWallSideItsLook() {
        BlockPos pos = spot();
        ServerPlayer player = player("painter").player;
        ItemStack obscurator = ((ItemObscurator) Ic2Items.OBSCURATOR.get()).charged();

        // Sneaking selects scanning; it is released again before the wall is clicked.
        player.setShiftKeyDown(true);
        level.setBlock(pos, Blocks.GLASS.defaultBlockState(), 3);
        use(player, obscurator, pos, Direction.UP);
        assertNull(ItemObscurator.referenced(obscurator, level));
        // A failed scan takes no energy, so the charge stays at the full 100,000.
        assertEquals(100_000, ElectricItem.manager.getCharge(obscurator), "glass can't be scanned");
        level.setBlock(pos, Blocks.OAK_LOG.defaultBlockState(), 3);
        use(player, obscurator, pos, Direction.UP);
        assertEquals(Blocks.OAK_LOG.defaultBlockState(), ItemObscurator.referenced(obscurator, level));
        // 100,000 to 80,000: a successful scan costs 20,000.
        assertEquals(80_000, ElectricItem.manager.getCharge(obscurator));
        player.setShiftKeyDown(false);

        BlockPos wallPos = pos.east(2);
        TileEntityWall wall = place(wallPos, Ic2Blocks.CONSTRUCTION_FOAM_WALL.get().defaultBlockState());
        use(player, obscurator, wallPos, Direction.NORTH);
        assertEquals(Blocks.OAK_LOG.defaultBlockState(), wall.retexture.state(Direction.NORTH));
        // For each painted side, the wall also remembers which face of the source block was
        // scanned, here UP.
        assertEquals(Direction.UP, wall.retexture.refSide(Direction.NORTH));
        // Only the clicked side changes; the opposite side stays without a look.
        assertNull(wall.retexture.state(Direction.SOUTH));
        assertTrue(level.getBlockState(wallPos).getValue(BlockFoamWall.RETEXTURED));
        // 80,000 to 75,000: painting one side costs 5,000.
        assertEquals(75_000, ElectricItem.manager.getCharge(obscurator));
        use(player, obscurator, wallPos, Direction.NORTH);
        assertEquals(75_000, ElectricItem.manager.getCharge(obscurator), "the same look again costs nothing");

        // A fresh tile at the same spot, loaded from the first one's saved tag, must report the
        // same look, which shows the retexture data is both written and read.
        var copy = new TileEntityWall(wallPos, level.getBlockState(wallPos));
        copy.loadWithComponents(wall.saveWithoutMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(Blocks.OAK_LOG.defaultBlockState(), copy.retexture.state(Direction.NORTH));
    }
}
