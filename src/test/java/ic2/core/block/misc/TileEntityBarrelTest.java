/*
 * Checks barrel brewing by handling items like a player would. The use helper either uses an item
 * or pours a stack into the barrel, then returns what is left in the brewer's hand. The beer test
 * fills the barrel with water and wheat, refuses sugar cane, and draws a mug from a tap on the
 * east side. It then breaks the barrel twice and checks the dropped barrel item's booze value:
 * four left of the five, with solid ratio 3. The rum test refuses wheat and ages sugar cane to its
 * threshold, then checks the packed meta value.
 */
package ic2.core.block.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
    /**
     * One player shared by both helpers and tests, whose main hand holds each used stack.
     */
    private final ServerPlayer brewer = player("brewer").player;

    /** Uses the stack on the block at pos: as an item (barrel, mug), or pours it into the barrel there. */
    private ItemStack use(ItemStack stack, BlockPos pos, Direction face, boolean pour) {
        // Putting the stack in the main hand lets getMainHandItem return whatever the use leaves
        // there, which may be a different stack.
        brewer.setItemInHand(InteractionHand.MAIN_HAND, stack);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        if (pour) {
            // Pouring goes through the block state's item handling for the barrel at pos.
            level.getBlockState(pos).useItemOn(stack, level, brewer, InteractionHand.MAIN_HAND, hit);
        } else {
            stack.getItem().useOn(new UseOnContext(level, brewer, InteractionHand.MAIN_HAND, stack, hit));
        }
        return brewer.getMainHandItem();
    }

    @Test
    void beerIsBrewedDrawnAtTheTapAndTheBarrelTakenBackWithItsContent() {
        BlockPos pos = spot();
        // The barrel item is used on top of a scaffold. The barrel's block entity then sits at the
        // scaffold's position, and breaking it leaves the scaffold, as checked further down.
        level.setBlock(pos, Ic2Blocks.SCAFFOLD.get().defaultBlockState(), 3);
        use(new ItemStack(Ic2Items.BARREL.get()), pos, Direction.UP, false);
        TileEntityBarrel barrel = (TileEntityBarrel) level.getBlockEntity(pos);
        use(new ItemStack(Ic2Items.WATER_CELL.get(), 6), pos, Direction.UP, true);
        use(new ItemStack(Items.WHEAT, 3), pos, Direction.UP, true);
        // Sugar cane poured into a beer barrel stays in the hand, still one item.
        assertEquals(1, use(new ItemStack(Items.SUGAR_CANE), pos, Direction.UP, true).getCount(), "no cane in beer");
        // Sets the tap on the east side using that direction's 3D data value.
        barrel.setTreetapSide(Direction.EAST.get3DDataValue());
        // The empty mug is used on the west face, and the returned hand item is then used on the
        // tap side.
        ItemStack mug = use(new ItemStack(Ic2Items.EMPTY_MUG.get()), pos, Direction.WEST, false);
        // Drawing at the tap gives an item named "Soup Brew" and leaves 5 in the barrel.
        assertEquals("Soup Brew", use(mug, pos, Direction.EAST, false).getHoverName().getString());
        assertEquals(5, barrel.boozeAmount);
        // Two attacks break the barrel out of the scaffold and drop it as an item.
        level.getBlockState(pos).attack(level, pos, brewer);
        level.getBlockState(pos).attack(level, pos, brewer);
        assertTrue(level.getBlockState(pos).is(Ic2Blocks.SCAFFOLD.get()));
        // Finds the dropped barrel item near pos and reads its packed BOOZE value; orElseThrow
        // fails the test if no barrel dropped.
        int value = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).stream().map(ItemEntity::getItem)
            .filter(s -> s.is(Ic2Items.BARREL.get())).findFirst().orElseThrow().get(Ic2Components.BOOZE.get());
        assertEquals(4, ItemBooze.getAmountOfValue(value), "a litre spilt with the tap");
        assertEquals(3, ItemBooze.getSolidRatioOfBeerValue(value));
    }

    @Test
    void sugarCaneMakesRumThatRipensAndTakesNoWheat() {
        BlockPos pos = spot();
        level.setBlock(pos, Ic2Blocks.BARREL.get().defaultBlockState(), 3);
        TileEntityBarrel barrel = (TileEntityBarrel) level.getBlockEntity(pos);
        // Four sugar cane make this barrel a rum barrel, so wheat poured afterwards stays in the
        // hand.
        use(new ItemStack(Items.SUGAR_CANE, 4), pos, Direction.UP, true);
        assertEquals(1, use(new ItemStack(Items.WHEAT), pos, Direction.UP, true).getCount());
        // Sets the age one short of the rum time for 4 cane, so one serverTick reaches it.
        barrel.age = barrel.timeNedForRum(4) - 1;
        barrel.serverTick();
        // The expected value packs 2 in the low two bits, 4 from bit 2 and 100 from bit 7: 2 + 16
        // + 12800 = 12818.
        assertEquals(2 | 4 << 2 | 100 << 7, barrel.calculateMetaValue());
    }
}
