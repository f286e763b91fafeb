package ic2.core.block.wiring;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.ModTest;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Components;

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

class TileEntityElectricBlockTest extends ModTest {

    @Test
    void aBrokenStorageBlockKeepsItsEnergyOnTheItemAndGetsItBackWhenPlaced() {
        BlockPos pos = spot();
        TileEntityElectricBlock mfe = place(pos, Ic2Blocks.MFE.get().defaultBlockState());
        mfe.energy = 12345;
        level.destroyBlock(pos, true, null, 512);
        ItemEntity drop = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).getFirst();
        drop.discard();
        ItemStack stack = drop.getItem();
        assertEquals(12345, stack.get(Ic2Components.ENERGY.get()));

        ServerPlayer player = player("builder").player;
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.useOn(new UseOnContext(level, player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(Vec3.atCenterOf(pos.below()), Direction.UP, pos.below(), false)));
        assertEquals(12345, ((TileEntityElectricBlock) level.getBlockEntity(pos)).energy);
    }
}
