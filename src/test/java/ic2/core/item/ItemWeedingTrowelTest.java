/*
 * Plants a weed in a freshly placed crop block and has a server player use the weeding trowel on
 * the crop's top face through the normal block-use path. It then checks that the crop is emptied
 * and that a weed item stack lands nearby, with a count equal to the size the weed was planted at.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.api.crops.Crops;
import ic2.core.crop.TileEntityCrop;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ItemWeedingTrowelTest extends ModTest {

    @Test
    void digsUpAWeedAsWeedsOfItsSize() {
        BlockPos pos = spot();
        TileEntityCrop crop = place(pos, Ic2Blocks.CROP.get().defaultBlockState());
        // The 3 passed here is the number the final assertion expects as the dropped stack's
        // count.
        crop.tryPlantIn(Crops.weed, 3, 0, 0, 0, 0);
        ItemStack trowel = new ItemStack(Ic2Items.WEEDING_TROWEL.get());
        ServerPlayer player = player("weeder").player;
        player.setItemInHand(InteractionHand.MAIN_HAND, trowel);
        player.gameMode.useItemOn(player, level, trowel, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        assertNull(crop.getCrop());
        // getFirst throws when no item entity lies within two blocks, so a trowel that drops
        // nothing fails here rather than at the assertion.
        ItemEntity weeds = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).getFirst();
        assertTrue(weeds.getItem().is(Ic2Items.get("weed")) && weeds.getItem().getCount() == 3);
    }
}
