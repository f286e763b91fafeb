/*
 * Checks how dynamite is placed and thrown. Clicking the top of a block must stand a stick facing
 * up, and clicking a wall's side must hang one facing west. Clicking a block's underside must
 * place nothing and use no stick. Throwing by a player must spawn a sticky entity owned by the
 * player and moving forward. The dispenser path through ProjectileItem must spawn a non-sticky
 * entity at the given position.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.explosive.BlockDynamite;
import ic2.core.block.explosive.EntityDynamite;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ItemDynamiteTest extends ModTest {

    @Test
    void playerPlacesStandingAndHangingSticksButNoneUnderACeiling() {
        BlockPos pos = spot();
        ServerPlayer player = player("blaster").player;
        ItemStack sticks = new ItemStack(Ic2Items.DYNAMITE.get(), 4);
        player.setItemInHand(InteractionHand.MAIN_HAND, sticks);
        // Stone at three blocks east gives a wall for the west click and a ceiling for the down
        // click.
        level.setBlock(pos.east(3), Blocks.STONE.defaultBlockState(), 3);
        // UP on the block below pos places at pos; WEST on the stone places at east(2); DOWN on
        // the stone would place under it.
        for (Direction face : new Direction[] {Direction.UP, Direction.WEST, Direction.DOWN}) {
            BlockPos clicked = face == Direction.UP ? pos.below() : pos.east(3);
            player.gameMode.useItemOn(player, level, sticks, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(clicked), face, clicked, false));
        }
        assertEquals(Direction.UP, level.getBlockState(pos).getValue(BlockDynamite.FACING));
        assertEquals(Direction.WEST, level.getBlockState(pos.east(2)).getValue(BlockDynamite.FACING));
        // Nothing under the stone, and 4 sticks minus two placed leaves 2.
        assertTrue(level.getBlockState(pos.east(3).below()).isAir());
        assertEquals(2, sticks.getCount());
    }

    @Test
    void sticksAreThrownByPlayersAndDispensers() {
        ServerPlayer player = player("thrower").player;
        ItemStack sticks = new ItemStack(Ic2Items.STICKY_DYNAMITE.get(), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, sticks);
        sticks.getItem().use(level, player, InteractionHand.MAIN_HAND);
        // The first dynamite entity within two blocks of the thrower.
        EntityDynamite thrown = level.getEntitiesOfClass(EntityDynamite.class, player.getBoundingBox().inflate(2)).getFirst();
        // The thrown stick must be sticky and owned by the player, with z speed over 0.9 (a player
        // at yaw 0 faces +z), and one stick of two used.
        assertTrue(thrown.sticky && thrown.getOwner() == player && thrown.getDeltaMovement().z > 0.9 && sticks.getCount() == 1);
        // Removed so it cannot explode or be found by later tests.
        thrown.discard();
        // asProjectile is the dispenser path: plain dynamite must come out not sticky, exactly at
        // the given position.
        var dispensed = (EntityDynamite) ((ProjectileItem) Ic2Items.DYNAMITE.get()).asProjectile(level, new Vec3(1, 2, 3), sticks, Direction.UP);
        assertTrue(!dispensed.sticky && dispensed.position().equals(new Vec3(1, 2, 3)));
    }
}
