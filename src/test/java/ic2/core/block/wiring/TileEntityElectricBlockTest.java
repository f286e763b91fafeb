/*
 * Checks that an electric storage block keeps its energy through being broken and placed again,
 * and checks a charge pad. The first test breaks an MFE holding 12345 EU, reads the ENERGY
 * component on the dropped item, and places that item again to get the energy back. The second
 * test has the pad charge a battery in a player's inventory and stay active only until game time
 * moves on.
 */
package ic2.core.block.wiring;

import static org.junit.jupiter.api.Assertions.*;

import ic2.ModTest;
import ic2.api.item.ElectricItem;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Components;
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

class TileEntityElectricBlockTest extends ModTest {

    @Test
    void aBrokenStorageBlockKeepsItsEnergyOnTheItemAndGetsItBackWhenPlaced() {
        BlockPos pos = spot();
        TileEntityElectricBlock mfe = place(pos, Ic2Blocks.MFE.get().defaultBlockState());
        mfe.energy = 12345;
        // Breaks the block with drops, so it can be collected as an item entity.
        level.destroyBlock(pos, true, null, 512);
        // The drop is removed from the level and only its stack is kept; getFirst fails if nothing
        // dropped.
        ItemEntity drop = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1)).getFirst();
        drop.discard();
        ItemStack stack = drop.getItem();
        assertEquals(12345, stack.get(Ic2Components.ENERGY.get()));
        BlockHitResult floor = new BlockHitResult(Vec3.atCenterOf(pos.below()), Direction.UP, pos.below(), false);
        // Using the stack on the top face of the block below places it back at pos.
        stack.useOn(new UseOnContext(level, player("builder").player, InteractionHand.MAIN_HAND, stack, floor));
        assertEquals(12345, ((TileEntityElectricBlock) level.getBlockEntity(pos)).energy);
    }

    @Test
    void thePadChargesTheItemsOfThePlayerOnItAndIsActiveOnlyWhileHeStands() {
        TileEntityChargepad pad = place(spot(), Ic2Blocks.CHARGEPAD_MFSU.get().defaultBlockState());
        pad.energy = 1000;
        ServerPlayer player = player("rider").player;
        ItemStack battery = new ItemStack(Ic2Items.RE_BATTERY.get());
        player.getInventory().items.set(5, battery);
        // Standing on the pad moves 100 EU into the battery, leaving 900 of the 1000.
        pad.playerStandsAt(player);
        assertEquals(100, ElectricItem.manager.getCharge(battery));
        assertEquals(900, pad.energy);
        assertTrue(pad.getActive());
        // Two game ticks later the pad's tick finds no player standing there and turns inactive.
        level.getLevelData().setGameTime(level.getGameTime() + 2);
        pad.tick();
        assertFalse(pad.getActive());
    }
}
