/*
 * Checks two ways that foam hardens. Construction foam left in a fresh level and ticked hardens
 * into a foam wall of colour 7. Reinforced foam hardens at once when sand is used on it, turning
 * into reinforced stone and using up one sand.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class BlockFoamTest extends ModTest {
    @Test
    void foamHardensInLightOrAtOnceWithSandAndReinforcedFoamIntoReinforcedStone() {
        // A new ServerLevel, so the block at the origin does not touch the level that other tests
        // share.
        ServerLevel world = new ServerLevel(server);
        BlockPos pos = BlockPos.ZERO;
        world.setBlock(pos, Ic2Blocks.CONSTRUCTION_FOAM.get().defaultBlockState(), 3);
        // Runs world ticks until the block is no longer construction foam, with at most 5000
        // ticks.
        for (int i = 0; i < 5000 && world.getBlockState(pos).is(Ic2Blocks.CONSTRUCTION_FOAM.get()); i++) {
            world.tick(() -> true);
        }
        // The hardened block is read as a foam wall, and its COLOR property is 7.
        assertEquals(7, world.getBlockState(pos).getValue(BlockFoamWall.COLOR));
        ItemStack sand = new ItemStack(Items.SAND, 2);
        world.setBlock(pos.east(), Ic2Blocks.REINFORCED_CONSTRUCTION_FOAM.get().defaultBlockState(), 3);
        // Uses the sand on the block's top face, going through the block state's own item
        // handling.
        world.getBlockState(pos.east()).useItemOn(sand, world, player("mason").player, InteractionHand.MAIN_HAND,
            new BlockHitResult(Vec3.atCenterOf(pos.east()), Direction.UP, pos.east(), false));
        assertTrue(world.getBlockState(pos.east()).is(Ic2Blocks.REINFORCED_STONE.get()));
        // One of the two sand items is used up.
        assertEquals(1, sand.getCount());
    }
}
