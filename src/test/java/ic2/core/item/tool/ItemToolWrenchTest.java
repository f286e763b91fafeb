/*
 * Runs a wrench through three clicks on an iron furnace. A plain click turns the furnace to face
 * the clicked side, and a sneaking click turns it to the opposite side. A click on the face it
 * already points at removes it and drops it as an item.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.BlockTileEntity;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class ItemToolWrenchTest extends ModTest {

    @Test
    void turnsAMachineToTheClickedFaceThenDismantlesIt() {
        BlockPos pos = spot();
        ServerPlayer player = player("mechanic").player;
        place(pos, Ic2Blocks.IRON_FURNACE.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.NORTH));
        ItemStack wrench = new ItemStack(Ic2Items.WRENCH.get());
        // The furnace faces north and the east face is clicked, so it turns to face east.
        wrench.getItem().onItemUseFirst(wrench, Click.on(player, wrench, pos, Direction.EAST));
        assertEquals(Direction.EAST, level.getBlockState(pos).getValue(BlockTileEntity.FACING));
        player.setShiftKeyDown(true);
        wrench.getItem().onItemUseFirst(wrench, Click.on(player, wrench, pos, Direction.EAST));
        player.setShiftKeyDown(false);
        assertEquals(Direction.WEST, level.getBlockState(pos).getValue(BlockTileEntity.FACING), "sneaking turns it away");
        // The furnace now faces west and the west face is clicked, the face it already points at,
        // so the wrench takes it apart instead of turning it.
        wrench.getItem().onItemUseFirst(wrench, Click.on(player, wrench, pos, Direction.WEST));
        assertTrue(level.getBlockState(pos).isAir());
        // The drop is searched for within a one-block margin around the old spot.
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).getFirst().getItem().is(Ic2Blocks.IRON_FURNACE.get().asItem()));
        // Each of the three uses wears the wrench by one.
        assertEquals(3, wrench.getDamageValue());
    }
}
