/*
 * Checks scaffold placement and collapse in a level of its own. Each scaffold is placed by using a
 * scaffold item on a face of an existing block. Strength falls by one for each block away from the
 * stone support, and a placement past strength 0 fails. Once the stone is removed, every scaffold
 * turns to air within ten ticks and drops as an item.
 */
package ic2.core.block.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class BlockScaffoldTest extends ModTest {
    /**
     * Each test instance gets its own level, because JUnit creates a new instance for each test
     * method by default.
     */
    private final ServerLevel world = new ServerLevel(server);

    /**
     * Puts a fresh stack of eight scaffolds in the player's main hand and uses it on the given
     * face of pos, returning the item's use result; the new block goes on the neighbour across
     * that face.
     */
    private InteractionResult placeAgainst(Player player, BlockPos pos, Direction face) {
        ItemStack stack = new ItemStack(Ic2Blocks.SCAFFOLD.get(), 8);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack.getItem().useOn(new UseOnContext(world, player, InteractionHand.MAIN_HAND, stack,
            new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false)));
    }

    @Test
    void strengthFallsOffAwayFromTheSupportAndUnsupportedScaffoldsCollapse() {
        BlockPos pos = BlockPos.ZERO;
        world.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        Player player = player("builder").player;
        // The first scaffold goes on top of the stone, at pos.
        assertTrue(placeAgainst(player, pos.below(), Direction.UP).consumesAction());
        for (int i = 0; i < 2; i++) {
            // Using east faces of pos and pos.east(1) places scaffolds at pos.east(1) and
            // pos.east(2).
            assertTrue(placeAgainst(player, pos.east(i), Direction.EAST).consumesAction());
        }
        // A fourth scaffold, at pos.east(3), is refused with FAIL.
        assertEquals(InteractionResult.FAIL, placeAgainst(player, pos.east(2), Direction.EAST));
        for (int i = 0; i < 3; i++) {
            // Strengths read 2, 1 and 0 going east from the supported block.
            assertEquals(2 - i, world.getBlockState(pos.east(i)).getValue(BlockScaffold.STRENGTH));
        }
        world.setBlock(pos.below(), Blocks.AIR.defaultBlockState(), 3);
        for (int i = 0; i < 10; i++) {
            world.tick(() -> true);
        }
        for (int i = 0; i < 3; i++) {
            assertTrue(world.getBlockState(pos.east(i)).isAir());
        }
        // The three collapsed scaffolds leave three item entities within four blocks.
        assertEquals(3, world.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(4)).size(), "dropped");
    }
}
