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
    void placedFoamHardensInLightIntoALightGrayWall() {
        ServerLevel world = new ServerLevel(server);
        BlockPos pos = BlockPos.ZERO;
        world.setBlock(pos, Ic2Blocks.CONSTRUCTION_FOAM.get().defaultBlockState(), 3);
        for (int i = 0; i < 5000 && world.getBlockState(pos).is(Ic2Blocks.CONSTRUCTION_FOAM.get()); i++) {
            world.tick(() -> true);
        }
        assertEquals(7, world.getBlockState(pos).getValue(BlockFoamWall.COLOR));
    }

    @Test
    void sandHardensFoamAtOnceAndReinforcedFoamBecomesReinforcedStone() {
        BlockPos pos = spot();
        ItemStack sand = new ItemStack(Items.SAND, 2);
        BlockFoam[] foams = {Ic2Blocks.CONSTRUCTION_FOAM.get(), Ic2Blocks.REINFORCED_CONSTRUCTION_FOAM.get()};
        for (int i = 0; i < 2; i++) {
            level.setBlock(pos.east(i), foams[i].defaultBlockState(), 3);
            level.getBlockState(pos.east(i)).useItemOn(sand, level, player("mason").player, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos.east(i)), Direction.UP, pos.east(i), false));
        }
        assertTrue(level.getBlockState(pos).is(Ic2Blocks.CONSTRUCTION_FOAM_WALL.get()));
        assertTrue(level.getBlockState(pos.east()).is(Ic2Blocks.REINFORCED_STONE.get()));
        assertTrue(sand.isEmpty());
    }
}
