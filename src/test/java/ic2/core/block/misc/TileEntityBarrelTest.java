package ic2.core.block.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.item.ItemBooze;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Components;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class TileEntityBarrelTest extends ModTest {
    private final ServerPlayer brewer = player("brewer").player;

    private static BlockHitResult hit(BlockPos pos, Direction face) {
        return new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
    }

    private void useOn(ItemStack stack, BlockPos pos, Direction face) {
        brewer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        stack.getItem().useOn(new UseOnContext(level, brewer, InteractionHand.MAIN_HAND, stack, hit(pos, face)));
    }

    private void pour(ItemStack stack, BlockPos pos) {
        brewer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        level.getBlockState(pos).useItemOn(stack, level, brewer, InteractionHand.MAIN_HAND, hit(pos, Direction.UP));
    }

    private TileEntityBarrel barrel(BlockPos pos) {
        level.setBlock(pos, Ic2Blocks.SCAFFOLD.get().defaultBlockState(), 3);
        useOn(new ItemStack(Ic2Items.BARREL.get()), pos, Direction.UP);
        return (TileEntityBarrel) level.getBlockEntity(pos);
    }

    @Test
    void beerIsBrewedDrawnAtTheTapAndTheBarrelTakenBackWithItsContent() {
        BlockPos pos = spot();
        TileEntityBarrel barrel = barrel(pos);
        pour(new ItemStack(Ic2Items.WATER_CELL.get(), 6), pos);
        pour(new ItemStack(Items.WHEAT, 3), pos);
        pour(new ItemStack(Items.SUGAR_CANE), pos);
        assertEquals(1, barrel.type);
        assertEquals(6, barrel.boozeAmount);
        assertEquals(3, ItemBooze.getSolidRatioOfBeerValue(barrel.calculateMetaValue()));
        barrel.setTreetapSide(Direction.EAST.get3DDataValue());
        useOn(new ItemStack(Ic2Items.EMPTY_MUG.get()), pos, Direction.WEST);
        assertTrue(brewer.getMainHandItem().is(Ic2Items.EMPTY_MUG.get()));
        useOn(brewer.getMainHandItem(), pos, Direction.EAST);
        assertEquals("Soup Brew", brewer.getMainHandItem().getHoverName().getString());
        assertEquals(5, barrel.boozeAmount);
        level.getBlockState(pos).attack(level, pos, brewer);
        level.getBlockState(pos).attack(level, pos, brewer);
        assertTrue(level.getBlockState(pos).is(Ic2Blocks.SCAFFOLD.get()));
        ItemStack item = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).stream().map(ItemEntity::getItem)
            .filter(s -> s.is(Ic2Items.BARREL.get())).findFirst().orElseThrow();
        assertEquals(4, ItemBooze.getAmountOfValue(item.get(Ic2Components.BOOZE.get())));
        assertEquals(3, ItemBooze.getSolidRatioOfBeerValue(item.get(Ic2Components.BOOZE.get())));
    }

    @Test
    void sugarCaneMakesRumThatRipensAndTakesNoWheat() {
        BlockPos pos = spot();
        TileEntityBarrel barrel = barrel(pos);
        pour(new ItemStack(Items.SUGAR_CANE, 4), pos);
        pour(new ItemStack(Items.WHEAT), pos);
        assertEquals(2, barrel.type);
        assertEquals(4, barrel.boozeAmount);
        assertFalse(brewer.getMainHandItem().isEmpty());
        barrel.age = barrel.timeNedForRum(4) - 1;
        barrel.serverTick();
        assertEquals(100, ItemBooze.getProgressOfRumValue(barrel.calculateMetaValue()));
    }
}
