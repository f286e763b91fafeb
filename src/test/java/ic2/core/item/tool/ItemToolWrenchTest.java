package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.block.BlockTileEntity;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ItemToolWrenchTest extends ModTest {

    private static void use(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.getItem().onItemUseFirst(stack, new UseOnContext(level, player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false)));
    }

    @Test
    void turnsAMachineToTheClickedFaceThenDismantlesIt() {
        BlockPos pos = spot();
        ServerPlayer player = player("mechanic").player;
        place(pos, Ic2Blocks.IRON_FURNACE.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.NORTH));
        ItemStack wrench = new ItemStack(Ic2Items.WRENCH.get());
        use(player, wrench, pos, Direction.EAST);
        assertEquals(Direction.EAST, level.getBlockState(pos).getValue(BlockTileEntity.FACING));
        player.setShiftKeyDown(true);
        use(player, wrench, pos, Direction.EAST);
        player.setShiftKeyDown(false);
        assertEquals(Direction.WEST, level.getBlockState(pos).getValue(BlockTileEntity.FACING), "sneaking turns it away");
        use(player, wrench, pos, Direction.WEST);
        assertTrue(level.getBlockState(pos).isAir());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).getFirst().getItem().is(Ic2Blocks.IRON_FURNACE.get().asItem()));
        assertEquals(3, wrench.getDamageValue());
    }

    @Test
    void theElectricWrenchPaysEuAndNeedsIt() {
        BlockPos pos = spot();
        ServerPlayer player = player("electrician").player;
        place(pos, Ic2Blocks.IRON_FURNACE.get().defaultBlockState().setValue(BlockTileEntity.FACING, Direction.NORTH));
        ItemStack wrench = new ItemStack(Ic2Items.ELECTRIC_WRENCH.get());
        ElectricItem.manager.charge(wrench, 150, Integer.MAX_VALUE, true, false);
        use(player, wrench, pos, Direction.EAST);
        use(player, wrench, pos, Direction.SOUTH);
        assertEquals(Direction.EAST, level.getBlockState(pos).getValue(BlockTileEntity.FACING));
        assertEquals(50, ElectricItem.manager.getCharge(wrench));
    }
}
