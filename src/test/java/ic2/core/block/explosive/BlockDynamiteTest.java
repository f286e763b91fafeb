/*
 * Tests dynamite. A placed stick turns into an EntityDynamite when it is powered or loses the
 * block under it, and the remote links placed sticks and sets them off. The entity is ticked by
 * hand and its fuse field read directly, so each test steps time itself.
 */
package ic2.core.block.explosive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class BlockDynamiteTest extends ModTest {

    /**
     * The block must already have turned to air. Returns the first lit stick inside that block's
     * box, and throws if there is none.
     */
    private static EntityDynamite lit(BlockPos pos) {
        assertTrue(level.getBlockState(pos).isAir());
        return level.getEntitiesOfClass(EntityDynamite.class, new AABB(pos)).getFirst();
    }

    @Test
    void redstoneLightsAStickWhichBlowsUpTheStoneAroundItAndLosingSupportLightsItShort() {
        BlockPos pos = spot();
        level.setBlock(pos, Ic2Blocks.DYNAMITE.get().defaultBlockState(), 3);
        level.setBlock(pos.north(), Blocks.OBSIDIAN.defaultBlockState(), 3);
        level.setBlock(pos.east(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        // The redstone block to the east lights the stick, which must carry a fuse of 40 ticks.
        EntityDynamite stick = lit(pos);
        assertEquals(40, stick.fuse);
        // The stick must still be alive before each of the 40 ticks, so it cannot explode before
        // its fuse runs out.
        for (int i = 0; i < 40; i++) {
            assertTrue(stick.isAlive(), "burns its whole fuse");
            stick.tick();
        }
        // The stone below is broken while the obsidian to the north survives.
        assertTrue(level.getBlockState(pos.below()).isAir() && level.getBlockState(pos.north()).is(Blocks.OBSIDIAN));
        // The broken block below leaves exactly one item entity.
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(pos.below())).size(), "drops what it breaks");

        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(pos, Ic2Blocks.DYNAMITE.get().defaultBlockState(), 3);
        // Rebuilds the floor and the stick, then removes the floor. Losing support lights the
        // stick with 5 ticks instead of 40.
        level.removeBlock(pos.below(), false);
        assertEquals(5, lit(pos).fuse);
        // Discards the stick so it doesn't go off during later tests.
        lit(pos).discard();
    }

    @Test
    void theRemoteSetsOffTheSticksStillLinkedWithAFortyTickFuse() {
        BlockPos pos = spot();
        level.setBlock(pos.east().below(), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(pos, Ic2Blocks.DYNAMITE.get().defaultBlockState(), 3);
        level.setBlock(pos.east(), Ic2Blocks.DYNAMITE.get().defaultBlockState(), 3);
        ServerPlayer player = player("detonator").player;
        ItemStack remote = new ItemStack(Ic2Items.DYNAMITE_REMOTE.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, remote);
        // Clicks the first stick once and the east stick twice. The second click on the same stick
        // unlinks it.
        for (BlockPos stick : new BlockPos[] {pos, pos.east(), pos.east()}) {
            player.gameMode.useItemOn(player, level, remote, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(stick), Direction.UP, stick, false));
        }
        // A linked stick shows up in the level as the remote-linked dynamite block.
        assertTrue(level.getBlockState(pos).is(Ic2Blocks.DYNAMITE_REMOTE.get()));
        // Using the remote in the air lights only the stick still linked, with 40 ticks, while the
        // unlinked one stays a plain dynamite block.
        remote.getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(40, lit(pos).fuse);
        assertTrue(level.getBlockState(pos.east()).is(Ic2Blocks.DYNAMITE.get()), "clicked twice: unlinked");
        lit(pos).discard();
    }

    @Test
    void aStickyStickStuckWhereItLandsBurnsFourTimesAsFast() {
        BlockPos pos = spot();
        // The final true makes a sticky stick, sent downward and sideways.
        EntityDynamite sticky = new EntityDynamite(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, true);
        sticky.setDeltaMovement(0.3, -1, 0);
        sticky.tick();
        // The first tick takes the fuse down by one to 99 and leaves the stick at the block's y.
        // Once stuck, the next tick takes four, from 99 to 95.
        assertTrue(sticky.fuse == 99 && sticky.getY() == pos.getY());
        sticky.tick();
        assertEquals(95, sticky.fuse);
    }
}
