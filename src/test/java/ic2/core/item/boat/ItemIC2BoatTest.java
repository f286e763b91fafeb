/*
 * Uses boat items on water below a player who looks straight down. A broken rubber boat is not
 * placed and its stack stays at one, while a carbon boat spawns exactly one carbon boat entity and
 * empties its stack.
 */
package ic2.core.item.boat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.ref.Ic2Entities;
import ic2.core.ref.Ic2Items;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ItemIC2BoatTest extends ModTest {

    @Test
    void aBoatIsLaunchedOnTheWaterLookedAtButABrokenRubberBoatIsNot() {
        BlockPos pos = spot();
        level.setBlock(pos.below(), Blocks.WATER.defaultBlockState(), 3);
        ServerPlayer player = player("sailor").player;
        // Pitch 90 points the view straight down at the water under the spot.
        player.moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, 0, 90);
        ItemStack broken = new ItemStack(Ic2Items.BROKEN_RUBBER_BOAT.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, broken);
        // Item.use is called directly rather than through the game mode, so only the item's own
        // handling is checked.
        broken.getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, broken.getCount());
        ItemStack carbon = new ItemStack(Ic2Items.CARBON_BOAT.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, carbon);
        carbon.getItem().use(level, player, InteractionHand.MAIN_HAND);
        List<EntityIC2Boat> boats = level.getEntitiesOfClass(EntityIC2Boat.class, new AABB(pos).inflate(2));
        assertEquals(1, boats.size());
        assertEquals(Ic2Entities.CARBON_BOAT.get(), boats.get(0).getType());
        assertTrue(carbon.isEmpty());
    }
}
