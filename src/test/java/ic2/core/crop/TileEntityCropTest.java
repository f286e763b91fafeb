/*
 * Plays through the crop stick life cycle with a fake farmer. Helpers place sticks on farmland,
 * right-click with or without an item, and find dropped item entities near a spot. Plants are
 * grown by calling cropTick directly, with nutrient and water storage filled before ticking. The
 * tests cover growth and hand harvest, cross-breeding from four mature neighbours, seed bags from
 * left-clicking a plant, and ferru's need for iron ore below.
 */
package ic2.core.crop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.api.crops.Crops;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class TileEntityCropTest extends ModTest {
    /**
     * A new fake player for each test instance, used for every click.
     */
    private final ServerPlayer farmer = player("farmer").player;

    /**
     * Farmland goes under the sticks first; the first test shows the sticks are removed once that
     * farmland is replaced.
     */
    private static TileEntityCrop sticks(BlockPos pos) {
        level.setBlock(pos.below(), Blocks.FARMLAND.defaultBlockState(), 3);
        return place(pos, Ic2Blocks.CROP.get().defaultBlockState());
    }

    /**
     * First item entity holding item within two blocks of pos, or ItemStack.EMPTY when there is
     * none, so isEmpty() means nothing has dropped yet.
     */
    private static ItemStack dropped(BlockPos pos, Item item) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).stream().map(ItemEntity::getItem)
            .filter(s -> s.is(item)).findFirst().orElse(ItemStack.EMPTY);
    }

    /**
     * Puts the stack in the main hand and clicks the top face: an empty stack takes the
     * useWithoutItem path, any other stack takes useItemOn.
     */
    private void use(BlockPos pos, ItemStack stack) {
        farmer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        if (stack.isEmpty()) {
            level.getBlockState(pos).useWithoutItem(level, farmer, hit);
        } else {
            level.getBlockState(pos).useItemOn(stack, level, farmer, InteractionHand.MAIN_HAND, hit);
        }
    }

    @Test
    void seedsPlantedOnSticksGrowToMaturityAndAreHarvestedByHand() {
        BlockPos pos = spot();
        TileEntityCrop crop = sticks(pos);
        use(pos, new ItemStack(Items.WHEAT_SEEDS));
        assertSame(IC2Crops.cropWheat, crop.getCrop());
        // Storages are filled once, and the loop stops at size 7 or after 500 ticks, whichever
        // comes first.
        crop.nutrientStorage = 100;
        crop.waterStorage = 200;
        for (int i = 0; i < 500 && crop.size < 7; i++) {
            crop.cropTick();
        }
        // The block state's SIZE must follow the entity's size up to 7.
        assertEquals(7, level.getBlockState(pos).getValue(BlockCrop.SIZE));
        // Up to 20 empty-hand tries, each starting with size set back to 7, until wheat lies near
        // the block.
        for (int i = 0; i < 20 && dropped(pos, Items.WHEAT).isEmpty(); i++) {
            crop.setSize((byte) 7);
            use(pos, ItemStack.EMPTY);
        }
        assertTrue(dropped(pos, Items.WHEAT).getCount() > 0);
        // After harvest the plant must be back at size 2.
        assertEquals(2, crop.size);
        // Turning the farmland into dirt must also remove the sticks above it.
        level.setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), 3);
        assertTrue(level.getBlockState(pos).isAir(), "the sticks go with their farmland");
    }

    @Test
    void crossSticksBetweenMaturePlantsGrowANewPlantWithStatsNearTheirs() {
        BlockPos pos = spot();
        TileEntityCrop cross = sticks(pos);
        // Using a crop sticks item on placed sticks gives the cross sticks that the loop below
        // ticks.
        use(pos, new ItemStack(Ic2Blocks.CROP.get()));
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            // Four mature wheat plants (size 7, growth, gain and resistance all 20, scan level 4)
            // on the horizontal neighbours.
            sticks(pos.relative(dir)).tryPlantIn(IC2Crops.cropWheat, 7, 20, 20, 20, 4);
        }
        // Storages are refilled before each tick, for up to 500 ticks, until a plant appears.
        for (int i = 0; i < 500 && cross.getCrop() == null; i++) {
            cross.nutrientStorage = 100;
            cross.waterStorage = 200;
            cross.cropTick();
        }
        // The new plant must have scan level 0 and not be upgraded, and its growth must be within
        // 4 of the parents' 20, from 16 to 24.
        assertTrue(cross.getCrop() != null && !cross.upgraded && cross.scanLevel == 0);
        assertTrue(cross.statGrowth >= 16 && cross.statGrowth <= 24, "growth " + cross.statGrowth);
    }

    @Test
    void leftClickingARipePlantGivesASeedBagThatPlantsItWithItsStats() {
        BlockPos pos = spot();
        TileEntityCrop crop = sticks(pos);
        // Size 7, growth 12, gain 5, resistance 31, scan level 4, in the same order as the
        // base-seed planting in CropRegistryTest.
        crop.tryPlantIn(IC2Crops.cropWheat, 7, 12, 5, 31, 4);
        // A left click must remove the plant and drop a seed bag.
        level.getBlockState(pos).attack(level, pos, farmer);
        assertNull(crop.getCrop());
        // The dropped bag is used on the now empty sticks; the new plant must keep growth 12 and
        // scan level 4.
        use(pos, dropped(pos, Ic2Items.CROP_SEED.get()));
        assertSame(IC2Crops.cropWheat, crop.getCrop());
        assertEquals(12, crop.statGrowth);
        assertEquals(4, crop.scanLevel);
    }

    @Test
    void ferruNeedsIronOreAndRedMushroomWater() {
        BlockPos pos = spot();
        TileEntityCrop crop = sticks(pos);
        // Ferru at size 1 with growth 31 and the other values 0.
        crop.tryPlantIn(Crops.instance.getCropCard("IC2", "ferru"), 1, 31, 0, 0, 0);
        // With no iron ore below, one tick must add no growth points.
        crop.cropTick();
        assertEquals(0, crop.growthPoints);
        // The ore goes three blocks below the sticks, two below the farmland, and the next tick
        // must then add growth points.
        level.setBlock(pos.below(3), Blocks.DEEPSLATE_IRON_ORE.defaultBlockState(), 3);
        crop.cropTick();
        assertTrue(crop.growthPoints > 0);
        // Separate sticks two blocks east: a red mushroom used on them must plant nothing.
        TileEntityCrop dry = sticks(pos.east(2));
        use(pos.east(2), new ItemStack(Items.RED_MUSHROOM));
        assertNull(dry.getCrop());
    }
}
