/*
 * Fires a mining laser holding 2000 EU east along six stone blocks, two to seven blocks from the
 * spot, and ticks the shot 30 times. It checks that the shot costs 1250 EU, that it ends removed
 * after clearing stones two to five and that the seventh stone is left.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class EntityMiningLaserTest extends ModTest {

    @Test
    void aMiningShotBoresThroughStoneWhileItsPowerLasts() {
        BlockPos pos = spot();
        ServerPlayer player = player("laser").player;
        // 1.52 below the spot puts a standing player's 1.62-block eye height 0.1 above the spot's
        // floor, and yaw -90 aims east.
        player.moveTo(pos.getX() + 0.5, pos.getY() - 1.52, pos.getZ() + 0.5, -90.0F, 0.0F);
        for (int i = 2; i <= 7; i++) {
            level.setBlock(pos.east(i), Blocks.STONE.defaultBlockState(), 3);
        }
        ItemStack laser = Ic2Items.MINING_LASER.get().getItemStack(2000);
        player.setItemInHand(InteractionHand.MAIN_HAND, laser);
        laser.use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(750, ElectricItem.manager.getCharge(laser));
        EntityMiningLaser shot = level.getEntitiesOfClass(EntityMiningLaser.class, new AABB(pos).inflate(2)).getFirst();
        // The loop calls the shot's tick itself; thirty calls are enough for it to spend its power
        // and be removed.
        for (int i = 0; i < 30; i++) {
            shot.tick();
        }
        assertTrue(shot.isRemoved());
        for (int i = 2; i <= 5; i++) {
            assertTrue(level.getBlockState(pos.east(i)).isAir(), "stone " + i);
        }
        assertTrue(level.getBlockState(pos.east(7)).is(Blocks.STONE), "power spent");
    }
}
