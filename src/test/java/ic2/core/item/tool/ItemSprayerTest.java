/*
 * Covers the foam sprayer's two placement modes and its fluid sources. In the default mode, one
 * click on the floor raises a wall of foam across the player's view. After a mode switch, a click
 * places a single block. A second test has a worn foam pack pay for foaming a scaffold and a cable
 * while the hand sprayer's own tank stays full.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.ModTest;
import ic2.core.block.misc.BlockScaffold;
import ic2.core.block.wiring.CableType;
import ic2.core.block.wiring.TileEntityCable;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ItemSprayerTest extends ModTest {

    @Test
    void spraysTenBlocksAcrossTheViewThenOneInSingleMode() {
        BlockPos pos = spot();
        ServerPlayer player = player("sprayer").player;
        // Yaw 180 faces toward negative z, back over the stone floor, and pitch 30 looks down at
        // it.
        player.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 3.5, 180.0F, 30.0F);
        // A 7 by 3 stone floor one block below pos gives the spray something to build on.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-3, -1, -2), pos.offset(3, -1, 0))) {
            level.setBlock(p, Blocks.STONE.defaultBlockState(), 3);
        }
        ItemStack spray = Ic2Items.FOAM_SPRAYER.get().filled();
        spray.getItem().useOn(Click.on(player, spray, pos.below(), Direction.UP));
        int foam = 0;
        // Only the z = 0 slice, 7 wide and 6 high, is counted, since the wall must stand in that
        // plane.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-3, 0, 0), pos.offset(3, 5, 0))) {
            foam += level.getBlockState(p).is(Ic2Blocks.CONSTRUCTION_FOAM.get()) ? 1 : 0;
        }
        assertEquals(10, foam, "a wall across the view");
        // The tank drops to 7,000 after ten blocks; the second test shows a full sprayer holds
        // 8,000, so each block costs 100.
        assertEquals(7000, ItemSprayer.getFluid(spray).getAmount());

        // Holding the mode-switch bit while using the sprayer in the air switches it to single
        // mode; the keys are cleared afterwards so later clicks don't see the key held.
        Keyboard.processKeyUpdate(player, 1 << Keyboard.Key.modeSwitch.ordinal());
        spray.use(level, player, InteractionHand.MAIN_HAND);
        Keyboard.processKeyUpdate(player, 0);
        spray.getItem().useOn(Click.on(player, spray, pos.offset(0, -1, -2), Direction.UP));
        // In single mode nothing is stacked on the one new block: two above the clicked stone
        // stays air.
        assertTrue(level.getBlockState(pos.offset(0, 1, -2)).isAir());
        // 7,000 to 6,900: one block for 100 units.
        assertEquals(6900, ItemSprayer.getFluid(spray).getAmount());
    }

    @Test
    void foamsScaffoldsAndCablesFromAWornPackFirst() {
        BlockPos pos = spot();
        ServerPlayer player = player("foamer").player;
        ItemStack pack = Ic2Items.CF_PACK.get().filled();
        player.setItemSlot(EquipmentSlot.CHEST, pack);
        ItemStack spray = Ic2Items.FOAM_SPRAYER.get().filled();
        // An iron scaffold at strength 5 becomes reinforced foam rather than plain foam.
        level.setBlock(pos, Ic2Blocks.IRON_SCAFFOLD.get().defaultBlockState().setValue(BlockScaffold.STRENGTH, 5), 3);
        spray.getItem().useOn(Click.on(player, spray, pos, Direction.UP));
        assertTrue(level.getBlockState(pos).is(Ic2Blocks.REINFORCED_CONSTRUCTION_FOAM.get()));
        TileEntityCable cable = place(pos.east(2), Ic2Blocks.CABLES.get(CableType.insulated_copper).get().defaultBlockState());
        spray.getItem().useOn(Click.on(player, spray, pos.east(2), Direction.UP));
        assertEquals(1, cable.foamed);
        // The pack falls to 79,800 while the sprayer keeps its 8,000, so both jobs drew on the
        // worn pack.
        assertEquals(79_800, Ic2Items.CF_PACK.get().getFluid(pack).getAmount());
        assertEquals(8000, ItemSprayer.getFluid(spray).getAmount());
    }
}
